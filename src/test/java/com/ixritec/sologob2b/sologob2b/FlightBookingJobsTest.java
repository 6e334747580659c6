/*
 * Runs the flight booking screens under Robolectric, from traveller entry through review, booking
 * record, ticketing and success page, plus the bookings list. It first posts real searches to the
 * server and writes into the flight preferences what the search and fare-quote screens would
 * leave, so the booking page starts from a consistent quote. Each screen is then built from the
 * intent its predecessor started, through the chain travellersEntered, reviewed, booked and
 * ticketed. Assertions compare screen text, the preferences file the screens share, and the server
 * store's bookings, tickets, balances and SMS.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Flight.FlightBookingPage;
import com.ixritec.sologob2b.sologob2b.Flight.FlightConfirmation;
import com.ixritec.sologob2b.sologob2b.Flight.InsertBooking;
import com.ixritec.sologob2b.sologob2b.Flight.InternationalRoundTrip;
import com.ixritec.sologob2b.sologob2b.Flight.MakePaymentActivity;
import com.ixritec.sologob2b.sologob2b.Flight.RoundFlightDetails;
import com.ixritec.sologob2b.sologob2b.Flight.SuccessPage;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F12-F16 (travellers, review, booking record, ticketing, success page) and S10 (flight bookings list). */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingJobsTest extends StandInTest {
    private Context app;
    /**
     * The preferences file the flight screens share. The tests write quotes into it and read back
     * what the screens stored.
     */
    private SharedPreferences flight;

    /** Logged in, with the preferences that a one-way search and its fare quote (FlightDetailsActivity) leave for the booking page. */
    @Before
    public void loggedInWithOneWayQuote() throws Exception {
        app = RuntimeEnvironment.getApplication();
        logInAsDistributor();
        // FLIGHTFRAGMENT names the preferences file that the app's flight screens read and write.
        flight = app.getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, 0);
        // One adult and one child, matching the counts search() posts, so the booking page shows
        // two traveller rows.
        flight.edit().putInt("noofadult", 1).putInt("noofchild", 1).putInt("noofinfants", 0)
                .putString("airportfromcode", "DEL").putString("airporttocode", "BLR")
                .putString("airportfromname", "New Delhi").putString("airporttoname", "Bengaluru")
                .putString("DepartAirport", "Indira Gandhi International").putString("ArriveAirport", "Kempegowda International")
                .putString("TravelType", app.getString(R.string.domestic)).putString("departure_date1", DAY).commit();
        // A real search is posted so that TraceId, SrdvIndex and ResultIndex match what the server
        // stored for later booking and ticketing.
        JSONObject search = search(false);
        JSONObject fare = pick(search.getJSONArray("Results").getJSONArray(0), "502");
        // For a one-way trip the published fare fills all customer totals. AgentFare is the
        // offered fare, which f14 shows is the amount debited.
        quote(fare, search.getString("TraceId"), "").putString("BookingType", "OneWay").putString("TotalFare", fareOf(fare, "PublishedFare"))
                .putString("GrandTotalFare", fareOf(fare, "PublishedFare")).putString("CustomerFare", fareOf(fare, "PublishedFare"))
                .putString("AgentFare", fareOf(fare, "OfferedFare")).commit();
    }

    /**
     * Dates are counted from today, 30 and 35 days ahead, so searches always ask for future
     * departures.
     */
    private static final String DAY = LocalDate.now().plusDays(30).toString(), BACK = LocalDate.now().plusDays(35).toString();

    /** A DEL-BLR search (with its return when asked) for one adult and one child, as the search screens post it. */
    private JSONObject search(boolean roundTrip) throws Exception {
        JSONArray segments = new JSONArray().put(new JSONObject().put("Origin", "DEL").put("Destination", "BLR")
                .put("FlightCabinClass", "2").put("PreferredDepartureTime", DAY + "T00:00:00"));
        if (roundTrip) segments.put(new JSONObject().put("Origin", "BLR").put("Destination", "DEL")
                .put("FlightCabinClass", "2").put("PreferredDepartureTime", BACK + "T00:00:00"));
        JSONObject request = new JSONObject().put("UserID", ConstantUrl.USERID).put("UserName", ConstantUrl.USERNAME)
                .put("Password", ConstantUrl.PASSWORD).put("AdultCount", 1).put("ChildCount", 1).put("InfantCount", 0)
                .put("JourneyType", roundTrip ? "2" : "1").put("Segments", segments);
        HttpURLConnection http = (HttpURLConnection) new URL(ConstantUrl.SEARCHFLIGHT).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole response as one token.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /**
     * Finds the result whose first segment's first leg has the given flight number, and fails the
     * test if none does.
     */
    private static JSONObject pick(JSONArray results, String flightNumber) throws Exception {
        for (int i = 0; i < results.length(); i++) {
            JSONObject fare = results.getJSONObject(i);
            if (fare.getJSONArray("Segments").getJSONArray(0).getJSONObject(0).getJSONObject("Airline")
                    .getString("FlightNumber").equals(flightNumber)) return fare;
        }
        throw new AssertionError("no flight " + flightNumber);
    }

    private static String fareOf(JSONObject fare, String key) throws Exception {
        return fare.getJSONObject("Fare").getString(key);
    }

    /** What the results list and the fare quote store for one leg ("" outbound, "Return" inbound). */
    private SharedPreferences.Editor quote(JSONObject fare, String traceId, String leg) throws Exception {
        String airline = fare.getJSONArray("Segments").getJSONArray(0).getJSONObject(0).getJSONObject("Airline").getString("AirlineName");
        return flight.edit().putString(leg + "SrdvType", "MixAPI").putString(leg + "SrdvIndex", fare.getString("SrdvIndex"))
                .putString(leg + "TraceId", traceId).putString(leg + "ResultIndex", fare.getString("ResultIndex"))
                .putBoolean(leg + "IsLCC", fare.getBoolean("IsLCC")).putString(leg + "FareBreakdown", fare.getString("FareBreakdown"))
                .putString(leg + "AirlineName", airline).putString(leg + "AirlineCode", fare.getString("AirlineCode"))
                .putBoolean("GSTAllowed", fare.getBoolean("GSTAllowed")).putBoolean("IsGSTMandatory", fare.getBoolean("IsGSTMandatory"));
    }

    /**
     * A domestic return with the preferences that its onward pick and DomesticFlightDetailsActivity leave (AI 804 out, a GDS
     * fare; 6E 501 back, LCC); returns both legs' agent fares, what the wallet is debited.
     */
    private long quotedReturn() throws Exception {
        JSONObject search = search(true);
        JSONObject out = pick(search.getJSONArray("Results").getJSONArray(0), "804");
        JSONObject back = pick(search.getJSONArray("Results").getJSONArray(1), "501");
        // Published fares are what the customer pays. Offered fares summed over both legs are what
        // the wallet loses.
        long outFare = out.getJSONObject("Fare").getLong("PublishedFare"), backFare = back.getJSONObject("Fare").getLong("PublishedFare");
        long agentFares = out.getJSONObject("Fare").getLong("OfferedFare") + back.getJSONObject("Fare").getLong("OfferedFare");
        String grand = String.valueOf(outFare + backFare);
        // The outbound quote is committed on its own, before the inbound editor adds the
        // round-trip totals.
        quote(out, search.getString("TraceId"), "").commit();
        quote(back, search.getString("TraceId"), "Return").putString("BookingType", "Return").putString("GrandTotalFare", grand)
                .putString("TotalFare", String.valueOf(outFare)).putString("CustomerFare", String.valueOf(backFare))
                .putString("ReturnTotalFare", grand).putString("ReturnCustomerFare", grand).putString("AgentFare", String.valueOf(agentFares))
                .putString("departure_date1", LocalDate.parse(DAY).format(DateTimeFormatter.ofPattern("d-MM-yyyy"))).commit();
        return agentFares;
    }

    private FlightBookingPage bookingPage() {
        FlightBookingPage page = Robolectric.buildActivity(FlightBookingPage.class).setup().get();
        // The balance text fills only after the server's balance reply, so the page is ready once
        // it is non-empty.
        waitUntil(() -> text(page, R.id.agentbalance).length() > 0);
        return page;
    }

    /** Taps a traveller row and fills its form; a child's date of birth comes from the date picker. */
    private void fillTraveller(Activity page, int row, int title, String first, String last) {
        ((LinearLayout) page.findViewById(R.id.master)).getChildAt(row).performClick();
        // The row click opens the traveller form as the latest dialog.
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(title).performClick();
        ((TextView) form.findViewById(R.id.firstname)).setText(first);
        ((TextView) form.findViewById(R.id.lastname)).setText(last);
        // The date-of-birth block is shown only on forms that need it, such as a child's.
        if (form.findViewById(R.id.date_ofbirth_lay).getVisibility() == View.VISIBLE) {
            form.findViewById(R.id.date_ofbirth).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so month index 2 is stored as month 3, unpadded,
            // as f12's DateOfBirth check shows.
            picker.updateDate(2019, 2, 7);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the picker's callback, which writes the chosen date into the form before
            // submit.
            ShadowLooper.idleMainLooper();
        }
        form.findViewById(R.id.submit_form).performClick();
    }

    /** F12 as a user completes it: the review screen that it opens. */
    private Intent travellersEntered() {
        FlightBookingPage page = bookingPage();
        fillTraveller(page, 0, R.id.radio_mr, "Asha", "Verma");
        fillTraveller(page, 1, R.id.radio_mstr, "Kabir", "Verma");
        ((CheckBox) page.findViewById(R.id.tmcCheckBox)).setChecked(true);
        // Terms are accepted first, so the click moves on to the review screen.
        page.findViewById(R.id.make_payment).performClick();
        return next(page);
    }

    private Intent reviewed() {
        FlightConfirmation review = Robolectric.buildActivity(FlightConfirmation.class, travellersEntered()).setup().get();
        review.findViewById(R.id.proceed_payment).performClick();
        return next(review);
    }

    private Intent booked() {
        InsertBooking booking = Robolectric.buildActivity(InsertBooking.class, reviewed()).setup().get();
        // InsertBooking starts the payment screen only after the booking reply, so the test polls
        // without consuming the intent.
        waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
        return next(booking);
    }

    private Intent ticketed() {
        MakePaymentActivity payment = Robolectric.buildActivity(MakePaymentActivity.class, booked()).setup().get();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        return next(payment);
    }

    /**
     * Consumes the started intent, and returns null when the screen started none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }


    private JSONObject onlyBooking() {
        // Fails unless exactly one booking was recorded.
        assertEquals(1, server.store.flightBookings.size());
        return server.store.flightBookings.get(0);
    }

    /** F12 for three adults and a child on AI 803, a fare that requires the GST details. */
    @Test
    public void f12_travellersContactAndGst() throws Exception {
        JSONObject search = search(true);
        // The single-leg quote is taken from the round-trip search's second list, for a fare whose
        // quote needs GST. Setting three adults gives four rows with the child.
        quote(pick(search.getJSONArray("Results").getJSONArray(1), "803"), search.getString("TraceId"), "").putInt("noofadult", 3).commit();
        FlightBookingPage page = bookingPage();
        // 25000.00 is agent 101's balance after log-in.
        assertEquals("25000.00", text(page, R.id.agentbalance));
        assertEquals("\u20B9 " + flight.getString("TotalFare", ""), text(page, R.id.totalAmount));
        assertEquals("skyroute@example.com", text(page, R.id.emailid));
        assertEquals("9876543210", text(page, R.id.phoneno));
        assertEquals(View.VISIBLE, page.findViewById(R.id.gst_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lowbalancemsg).getVisibility());

        // An empty last name is refused on the field itself, and the form dialog stays open.
        fillTraveller(page, 0, R.id.radio_mr, "Asha", "");
        TextView lastName = ShadowDialog.getLatestDialog().findViewById(R.id.lastname);
        assertEquals(app.getString(R.string.valid_lname), lastName.getError().toString());
        lastName.setText("Verma");
        // The same dialog is submitted again once the last name is filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_form).performClick();
        fillTraveller(page, 1, R.id.radio_mrs, "Meera", "Verma");
        fillTraveller(page, 2, R.id.radio_mr, "Ravi", "Verma");
        fillTraveller(page, 3, R.id.radio_mstr, "Kabir", "Verma");
        LinearLayout rows = page.findViewById(R.id.master);
        // Each saved row shows title, first and last name.
        assertEquals("Mr Asha Verma", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Mstr Kabir Verma", ((TextView) rows.getChildAt(3)).getText().toString());

        page.findViewById(R.id.make_payment).performClick();
        // Without the terms box ticked, the click only shows this toast.
        assertEquals("Please Accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.tmcCheckBox)).setChecked(true);
        page.findViewById(R.id.make_payment).performClick();
        // With the GST block shown, an empty GST number is flagged on its field and no screen is
        // started.
        assertEquals("Please enter GST Number", ((TextView) page.findViewById(R.id.gst_no)).getError().toString());
        assertEquals(null, next(page));
        type(page, R.id.gst_no, "29ABCDE1234F1Z5");
        type(page, R.id.gst_company_name, "Sky Route Travels");
        type(page, R.id.gst_company_address, "12 MG Road, Bengaluru");
        type(page, R.id.gst_company_email, "gst@skyroute.example");
        type(page, R.id.gst_company_contactno, "9876543210");
        page.findViewById(R.id.make_payment).performClick();
        assertEquals(FlightConfirmation.class.getName(), next(page).getComponent().getClassName());
        assertEquals("29ABCDE1234F1Z5", flight.getString("gst_no", ""));
        assertEquals("Mr Asha Verma", flight.getString("ContactName", ""));
        assertEquals("skyroute@example.com", flight.getString("email_id", ""));
        JSONArray adults = new JSONArray(flight.getString("AdultUserData", ""));
        assertEquals("Asha Meera Ravi", adults.getJSONObject(0).getString("FirstName") + " "
                + adults.getJSONObject(1).getString("FirstName") + " " + adults.getJSONObject(2).getString("FirstName"));
        JSONObject child = new JSONArray(flight.getString("ChildUserData", "")).getJSONObject(0);
        // The child's date comes from the picker and is stored unpadded with a midnight time.
        assertEquals("2019-3-7T00:00:00", child.getString("DateOfBirth"));
        // Correcting the first adult replaces that traveller; it adds none.
        fillTraveller(page, 0, R.id.radio_mr, "Asha", "Varma");
        adults = new JSONArray(flight.getString("AdultUserData", ""));
        // Still three adults after the re-entry, because the traveller was replaced, not added.
        assertEquals(3, adults.length());
        assertTrue(adults.toString().contains("Varma"));
    }

    /** F13 on a domestic return: its date and its grand total, as the booking page showed it. */
    @Test
    public void f13_review() throws Exception {
        // Overwrites the one-way quote from the @Before method with a return quote, before the
        // booking page is built.
        quotedReturn();
        FlightConfirmation review = Robolectric.buildActivity(FlightConfirmation.class, travellersEntered()).setup().get();
        assertEquals("9876543210\nskyroute@example.com", text(review, R.id.travellars_contact));
        assertEquals("New Delhi", text(review, R.id.departe_flight));
        assertEquals("Bengaluru", text(review, R.id.arrival_flight));
        // The review shows the departure date in the d-MM-yyyy form that quotedReturn stored.
        assertEquals(LocalDate.parse(DAY).format(DateTimeFormatter.ofPattern("d-MM-yyyy")), text(review, R.id.travellars_date));
        assertEquals("\u20B9 " + flight.getString("GrandTotalFare", ""), text(review, R.id.amt));
        // The name field shows the lead traveller's title and first name only.
        assertEquals("Mr Asha", text(review, R.id.travellars_name));
        assertEquals("Mstr Kabir Verma", ((TextView) ((LinearLayout) review.findViewById(R.id.child_layout)).getChildAt(0)).getText().toString());

        review.findViewById(R.id.proceed_payment).performClick();
        assertEquals(InsertBooking.class.getName(), next(review).getComponent().getClassName());
    }

    @Test
    public void f14_bookingRecordAndWalletDebit() throws Exception {
        assertEquals(MakePaymentActivity.class.getName(), booked().getComponent().getClassName());
        JSONObject booking = onlyBooking();
        // The booking id the server assigned is stored in the preferences for the payment screen.
        assertEquals(booking.getString("BookingId"), flight.getString("InsertBookingID", ""));
        assertEquals("DEL", booking.getString("DepartCode"));
        assertEquals("Mr Asha Verma", booking.getString("ContactName"));
        assertEquals("pending", booking.getString("OBBookingStatus"));
        JSONArray pax = booking.getJSONArray("Passengers");
        assertEquals(2, pax.length());
        assertEquals("child", pax.getJSONObject(1).getString("Ftype"));
        // The search fare breakdown is kept on the record under TempData.
        assertEquals(flight.getString("FareBreakdown", ""), booking.getJSONObject("TempData").getString("ob_search"));
        double paid = Double.parseDouble(flight.getString("AgentFare", ""));
        // Store.money formats the remaining balance, which is 25000 less the agent fare.
        assertEquals(Store.money(25000 - paid), server.store.agent("101").getString("Balance"));
        assertEquals("Flight Booking(ID-" + booking.getString("BookingId") + ")",
                server.store.balanceLogs.get("101").get(0).getString("balance_log_detail"));
    }

    @Test
    public void f15_ticketingOneWayLcc() throws Exception {
        // Ticketing ends on the success page.
        assertEquals(SuccessPage.class.getName(), ticketed().getComponent().getClassName());
        JSONObject booking = onlyBooking();
        // OriginPNR is written to the preferences by the payment screen once the ticket is issued.
        String pnr = flight.getString("OriginPNR", "");
        JSONObject ticket = server.store.flightTickets.get(pnr);
        assertEquals("Ticketed", ticket.getString("Status"));
        assertEquals(2, ticket.getJSONObject("FlightItinerary").getJSONArray("Passenger").length());
        // The record is updated after the ticket is issued, so the test polls for the status and
        // the stored ticket.
        waitUntil(() -> booking.optString("OBBookingStatus").equals("Success") && booking.optJSONObject("TempData").has("ob_ticket"));
        assertEquals(pnr, booking.getString("OBTicketPNR"));
        assertEquals(ticket.getString("BookingId"), booking.getString("ObBookingID"));
        // The ticket SMS is sent separately, so the test waits for it.
        waitUntil(() -> !server.store.smsOutbox.isEmpty());
        assertTrue(server.store.smsOutbox.get(0).getString("message").contains("PNR: " + pnr));
    }

    @Test
    public void f16_successPageAndTicketMail() throws Exception {
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, ticketed()).setup().get();
        // With one ticket in the store, the first value is this booking's ticket.
        JSONObject ticket = server.store.flightTickets.values().iterator().next();
        assertEquals("PNR is: " + ticket.getString("PNR"), text(success, R.id.booking_pnr));
        assertEquals("Booking ID: " + ticket.getString("BookingId"), text(success, R.id.booking_id));
        // The passenger line comes from the counts in the @Before method: one adult, one child, no
        // infants.
        assertEquals("1 Adults, 1 Childs, 0 Infants", text(success, R.id.total_passanger));
        assertEquals(View.GONE, success.findViewById(R.id.return_succeslay).getVisibility());
        JSONObject booking = onlyBooking();
        // The ticket mail is recorded later than the success page, so the test polls for it.
        waitUntil(() -> booking.has("TicketMailedTo"));
        assertEquals("skyroute@example.com", booking.getString("TicketMailedTo"));

        success.findViewById(R.id.viewFullDetails).performClick();
        // viewFullDetails returns to MainActivity.
        assertEquals(MainActivity.class.getName(), next(success).getComponent().getClassName());
    }

    /** Home, the more tab, then its flight row: the bookings list as the agent opens it. */
    private TripSarthiMainPage flightBookingsList() {
        TripSarthiMainPage home = Robolectric.buildActivity(TripSarthiMainPage.class).setup().get();
        home.findViewById(R.id.more_menu).performClick();
        // Each click is followed by idling the looper so pending fragment work runs before the
        // next view is looked up.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.flight).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void s10_flightBookingsList() throws Exception {
        TripSarthiMainPage none = flightBookingsList();
        // With no bookings yet, the not-found view is shown.
        waitUntil(() -> none.findViewById(R.id.booking_notfound).getVisibility() == View.VISIBLE);

        // The one-way booking is made first, so it is flightBookings index 0.
        ticketed();
        // The credit tops up the wallet so the second booking can be paid.
        server.store.credit("101", 20000, "Top up");
        quotedReturn();
        ticketed();
        JSONObject oneWay = server.store.flightBookings.get(0), roundTrip = server.store.flightBookings.get(1);
        waitUntil(() -> oneWay.optString("OBBookingStatus").equals("Success") && roundTrip.optString("IBBookingStatus").equals("Success"));
        RecyclerView list = flightBookingsList().findViewById(R.id.bookigDetailsList);
        // The list fills from a server reply, so the test polls for both rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The list is laid out by hand so that getChildAt returns bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals(oneWay.getString("OBTicketPNR"), ((TextView) first.findViewById(R.id.pnrno)).getText().toString());
        assertEquals(oneWay.getString("BookingId"), ((TextView) first.findViewById(R.id.bookingid)).getText().toString());
        assertEquals("Success", ((TextView) first.findViewById(R.id.obstatus)).getText().toString());
        assertEquals("IndiGo", ((TextView) first.findViewById(R.id.airline_name)).getText().toString());
        // A one-way booking hides the inbound block with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iblayout).getVisibility());
        assertEquals(roundTrip.getString("OBTicketPNR"), ((TextView) second.findViewById(R.id.pnrno)).getText().toString());
        // The return booking shows the inbound block with its own status.
        assertEquals(View.VISIBLE, second.findViewById(R.id.iblayout).getVisibility());
        assertEquals("Success", ((TextView) second.findViewById(R.id.ibstatus)).getText().toString());
    }

    /** F15 and F16 on a domestic return: Hold then TicketGDS out, TicketLCC back. */
    @Test
    public void f15_returnTripHoldThenTicketGdsAndLccInbound() throws Exception {
        long fares = quotedReturn();
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, ticketed()).setup().get();
        // The payment screen stores each leg's PNR under its own key.
        String outPnr = flight.getString("OriginPNR", ""), backPnr = flight.getString("ReturnPNR", "");
        assertEquals("PNR is: " + outPnr, text(success, R.id.booking_pnr));
        assertEquals(View.VISIBLE, success.findViewById(R.id.return_succeslay).getVisibility());
        assertEquals("PNR is: " + backPnr, text(success, R.id.return_booking_pnr));
        // Each leg is ticketed on its own, so each has its own ticket in the store.
        assertEquals("Ticketed", server.store.flightTickets.get(outPnr).getString("Status"));
        assertEquals("Ticketed", server.store.flightTickets.get(backPnr).getString("Status"));
        JSONObject booking = onlyBooking();
        waitUntil(() -> booking.optString("OBBookingStatus").equals("Success") && booking.optString("IBBookingStatus").equals("Success"));
        assertEquals(outPnr, booking.getString("OBTicketPNR"));
        assertEquals(backPnr, booking.getString("IBTicketPNR"));
        // ob_book exists because the outbound GDS fare was held before it was ticketed.
        assertTrue(booking.getJSONObject("TempData").has("ob_book"));
        assertEquals(flight.getString("ReturnFareBreakdown", ""), booking.getJSONObject("TempData").getString("ib_search"));
        // F14: the record keeps the departure date and each leg's own fare; the wallet is debited both legs' agent fares.
        assertEquals(flight.getString("departure_date1", ""), booking.getString("DepartDate"));
        // The grand total equals the outbound TotalFare plus the inbound IbTotalFare.
        assertEquals(Long.parseLong(flight.getString("GrandTotalFare", "")), booking.getLong("TotalFare") + booking.getLong("IbTotalFare"));
        // The wallet lost the sum of both legs' offered fares that quotedReturn returned.
        assertEquals(Store.money(25000 - fares), server.store.agent("101").getString("Balance"));
    }

    /** An international traveller's form also asks for a typed date of birth and the passport. */
    private static void fillAbroad(Activity page, int row, int title, String first, String born, String passport) {
        ((LinearLayout) page.findViewById(R.id.master)).getChildAt(row).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(title).performClick();
        ((TextView) form.findViewById(R.id.firstname)).setText(first);
        ((TextView) form.findViewById(R.id.lastname)).setText("Verma");
        ((TextView) form.findViewById(R.id.date_ofbirth)).setText(born);
        ((TextView) form.findViewById(R.id.passport_no)).setText(passport);
        ((TextView) form.findViewById(R.id.passport_expiry)).setText("2031-1-31");
        form.findViewById(R.id.submit_form).performClick();
    }

    /** F10 to F16 on an international return (BLR-DXB): the itinerary's quote is booked from its own fares and ticketed once. */
    @Test
    public void f15_internationalReturnFromItsQuote() throws Exception {
        LocalDate out = LocalDate.parse(DAY), back = LocalDate.parse(BACK);
        // The international results screen reads its dates as separate day, month and year
        // integers.
        flight.edit().putString("airportfromcode", "BLR").putString("airporttocode", "DXB").putString("airportfromname", "Bengaluru")
                .putString("airporttoname", "Dubai").putString("DepartAirport", "Kempegowda International").putString("ArriveAirport", "Dubai International")
                .putString("TravelType", app.getString(R.string.international))
                .putInt("departureDate", out.getDayOfMonth()).putInt("departureMonth", out.getMonthValue()).putInt("departureYear", out.getYear())
                .putInt("arrivalDate", back.getDayOfMonth()).putInt("arrivalMonth", back.getMonthValue()).putInt("arrivalYear", back.getYear()).commit();
        // The credit takes the balance from 25000 to the 100000.00 that the booking page must
        // show.
        server.store.credit("101", 75000, "Top up");
        InternationalRoundTrip results = Robolectric.buildActivity(InternationalRoundTrip.class).setup().get();
        RecyclerView list = results.findViewById(R.id.international_flight_list);
        // The test waits until both international itineraries are listed.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The second itinerary is the one priced in the comment below.
        list.getChildAt(1).performClick();
        RoundFlightDetails quote = Robolectric.buildActivity(RoundFlightDetails.class, next(results)).setup().get();
        // AI 611 and 983 out, EK 568 back: 67250 published for an adult and a child, plus the markup of 250.
        waitUntil(() -> text(quote, R.id.inter_flight_details_Amount).equals("\u20B9 67500"));
        quote.findViewById(R.id.custom_details_bottom_booknow).performClick();
        FlightBookingPage page = Robolectric.buildActivity(FlightBookingPage.class, next(quote)).setup().get();
        // The balance now includes the 75000 credit.
        waitUntil(() -> text(page, R.id.agentbalance).equals("100000.00"));
        fillAbroad(page, 0, R.id.radio_mr, "Asha", "1988-4-12", "P1234567");
        fillAbroad(page, 1, R.id.radio_mstr, "Kabir", "2019-3-7", "P7654321");
        ((CheckBox) page.findViewById(R.id.tmcCheckBox)).setChecked(true);
        page.findViewById(R.id.make_payment).performClick();
        FlightConfirmation review = Robolectric.buildActivity(FlightConfirmation.class, next(page)).setup().get();
        review.findViewById(R.id.proceed_payment).performClick();
        InsertBooking insert = Robolectric.buildActivity(InsertBooking.class, next(review)).setup().get();
        waitUntil(() -> shadowOf(insert).peekNextStartedActivity() != null);
        MakePaymentActivity payment = Robolectric.buildActivity(MakePaymentActivity.class, next(insert)).setup().get();
        waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        SuccessPage success = Robolectric.buildActivity(SuccessPage.class, next(payment)).setup().get();

        // An international return is ticketed once, as a single itinerary that covers both
        // directions.
        assertEquals(1, server.store.flightTickets.size());
        JSONObject ticket = server.store.flightTickets.values().iterator().next();
        assertEquals("PNR is: " + ticket.getString("PNR"), text(success, R.id.booking_pnr));
        assertEquals(View.GONE, success.findViewById(R.id.return_succeslay).getVisibility());
        // The third segment starts at DXB, so the return leg sits inside the same itinerary.
        assertEquals("DXB", ticket.getJSONObject("FlightItinerary").getJSONArray("Segments").getJSONObject(2).getJSONObject("Origin").getString("AirportCode"));
        assertEquals(2, ticket.getJSONObject("FlightItinerary").getJSONArray("Passenger").length());
        JSONObject booking = onlyBooking();
        waitUntil(() -> booking.optString("OBBookingStatus").equals("Success"));
        assertEquals(ticket.getString("PNR"), booking.getString("OBTicketPNR"));
        assertEquals("Air India", booking.getString("AirlineName"));
        assertEquals("P7654321", booking.getJSONArray("Passengers").getJSONObject(1).getString("PassportNumber"));
        // The stored search is looked up by the booking's TraceID and result key, to show that the
        // record kept that itinerary's own fare breakdown.
        assertEquals(server.store.flightSearches.get(booking.getString("TraceID")).get("IT2").getString("FareBreakdown"),
                booking.getJSONObject("TempData").getString("ob_search"));
        // The debit is the AgentFare that the international quote wrote into the preferences.
        assertEquals(Store.money(100000 - Double.parseDouble(flight.getString("AgentFare", ""))), server.store.agent("101").getString("Balance"));
    }

    /** F12: spendable funds (balance plus credit, less the capping) below the fare show the notice in place of the button. */
    @Test
    public void lowBalanceHidesPayment() throws Exception {
        // Dropping the balance before the page loads makes the fare exceed the spendable funds.
        server.store.agent("101").put("Balance", "3000.00");
        FlightBookingPage page = bookingPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lowbalancemsg).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.make_payment).getVisibility());
    }

    /** F14: a wallet that no longer covers the fare refuses the debit; the booking stays pending and nothing is ticketed. */
    @Test
    public void refusedWalletDebitStopsBeforeTicketing() throws Exception {
        Intent insert = reviewed();
        // The balance is zeroed after review and before InsertBooking runs, so only the wallet
        // debit fails.
        server.store.agent("101").put("Balance", "0.00");
        InsertBooking booking = Robolectric.buildActivity(InsertBooking.class, insert).setup().get();
        // The test waits until the booking record exists with its search data, which shows that
        // the insert itself succeeded.
        waitUntil(() -> server.store.flightBookings.size() == 1 && onlyBooking().optJSONObject("TempData").has("ob_search"));
        long end = System.currentTimeMillis() + 1500;
        // Waits 1.5 s so that a wrongly started payment screen or debit would have had time to
        // appear.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, shadowOf(booking).peekNextStartedActivity());
        assertEquals("0.00", server.store.agent("101").getString("Balance"));
        // No balance log entry exists because nothing was debited.
        assertEquals(null, server.store.balanceLogs.get("101"));
        assertEquals("pending", onlyBooking().getString("OBBookingStatus"));
    }

    /** F15: a quote whose search session has gone is refused by the supplier; the error is shown and recorded on the booking. */
    @Test
    public void expiredQuoteFailsTicketing() throws Exception {
        Intent payment = booked();
        // Clearing the stored searches makes the quote's TraceId unknown to the server at
        // ticketing.
        server.store.flightSearches.clear();
        MakePaymentActivity activity = Robolectric.buildActivity(MakePaymentActivity.class, payment).setup().get();
        JSONObject booking = onlyBooking();
        waitUntil(() -> booking.optString("OBBookingStatus").equals("Failed"));
        // The supplier's error text is kept on the booking record.
        assertEquals("Your session (TraceId) is expired.", booking.getString("ObBookError"));
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The alert adds "please try again." to the recorded error.
        assertEquals("Your session (TraceId) is expired. please try again.", shadowOf(error).getMessage().toString());
        // Confirming the alert sends the user back to MainActivity.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        // No ticket was issued.
        assertTrue(server.store.flightTickets.isEmpty());
    }
}
