package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Flight.AirportList;
import com.ixritec.sologob2b.sologob2b.Flight.ConfirmFare;
import com.ixritec.sologob2b.sologob2b.Flight.DomesticFlightDetailsActivity;
import com.ixritec.sologob2b.sologob2b.Flight.FlightBookingPage;
import com.ixritec.sologob2b.sologob2b.Flight.FlightDetailsActivity;
import com.ixritec.sologob2b.sologob2b.Flight.InsertBooking;
import com.ixritec.sologob2b.sologob2b.Flight.InternationalRoundTrip;
import com.ixritec.sologob2b.sologob2b.Flight.ModifyFlightSearch;
import com.ixritec.sologob2b.sologob2b.Flight.OneWayActivty;
import com.ixritec.sologob2b.sologob2b.Flight.OneWayFragment;
import com.ixritec.sologob2b.sologob2b.Flight.RoundFlightDetails;
import com.ixritec.sologob2b.sologob2b.Flight.RoundTripActivty;
import com.ixritec.sologob2b.sologob2b.Flight.RoundTripFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight search and fare jobs F1-F11, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchJobsTest extends StandInTest {
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd MMM yyyy");
    private Context app;
    private SharedPreferences flight;

    /** The splash loads the configuration; the agent is logged in as AgentLogin leaves the session. */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WelcomePage.class).setup();
        SessionManagement session = new SessionManagement(app);
        waitUntil(() -> !session.getApiData().isEmpty());
        session.createLoginSession("101", "Sky Route Travels", "skyroute@example.com", "9876543210", "0");
        flight = app.getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, 0);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }



    /** Lays the list out and returns its rows' views. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the given type in the tree, such as the search box in the action bar. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Travel's flight tile opens the search form. */
    private MainActivity searchForm() {
        TripSarthiMainPage home = Robolectric.buildActivity(TripSarthiMainPage.class).setup().get();
        click(home, R.id.flight_booking);
        return next(home, MainActivity.class);
    }

    /** F1: the form keeps passengers, class and dates, swaps the airports and opens the one-way results. */
    @Test
    public void f1SearchFormOpensOneWayResults() {
        MainActivity form = searchForm();
        assertEquals("BLR", text(form, R.id.frag_airport_fromcode));
        click(form, R.id.decrement);
        assertEquals("One adult passenger is required", ShadowToast.getTextOfLatestToast());
        click(form, R.id.increment);
        click(form, R.id.increment2);
        click(form, R.id.business_class);
        click(form, R.id.left_arrow);
        LocalDate day = LocalDate.now().plusDays(5);
        click(form, R.id.departure_cardView);
        pickDate(day);
        assertEquals(String.format("%02d", day.getDayOfMonth()), text(form, R.id.departure_date1));
        click(form, R.id.search_buttonLay);

        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(OneWayActivty.class.getName(), search.getComponent().getClassName());
        assertEquals("DEL", search.getStringExtra("airportfromcode"));
        assertEquals("BLR", search.getStringExtra("airporttocode"));
        assertEquals("2", search.getStringExtra("noofadult"));
        assertEquals("1", search.getStringExtra("noofchild"));
        assertEquals(4, flight.getInt("TravellClass", 0));
        assertEquals(day.getDayOfMonth(), flight.getInt("departureDate", 0));
        assertEquals(day.plusDays(1).getDayOfMonth(), flight.getInt("arrivalDate", 0));
    }

    /** F2: the airport list comes from FullAirportCode, filters by city name or code, and a pick after a swap keeps the other side as shown. */
    @Test
    public void f2PickAirportByNameOrCode() {
        MainActivity form = searchForm();
        click(form, R.id.left_arrow);
        click(form, R.id.airportlist_from);
        AirportList airports = next(form, AirportList.class);
        RecyclerView list = airports.findViewById(R.id.airportdetails_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        SearchView search = find(airports.getWindow().getDecorView(), SearchView.class);
        search.setQuery("maa", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        search.setQuery("Dubai", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1
                && ((TextView) row(list, 0).findViewById(R.id.airport_code1)).getText().toString().equals("DXB"));
        assertEquals("Dubai International Airport", ((TextView) row(list, 0).findViewById(R.id.airportdetails)).getText().toString());
        assertTrue(row(list, 0).performClick());
        assertTrue(airports.isFinishing());

        MainActivity picked = next(airports, MainActivity.class);
        assertEquals("DXB", text(picked, R.id.frag_airport_fromcode));
        assertEquals("Dubai", text(picked, R.id.frag_airport_fromname));
        assertEquals("BLR", text(picked, R.id.frag_airport_tocode));
        assertTrue(app.getSharedPreferences("airportdeatailspref", 0).getString("list", "").contains("DXB"));

        click(picked, R.id.left_arrow);
        MainActivity domestic = pickAirport(picked, R.id.airportlist_to, "BOM", MainActivity.class);
        assertEquals("BLR", text(domestic, R.id.frag_airport_fromcode));
        assertEquals("BOM", text(domestic, R.id.frag_airport_tocode));
        roundTripSearch(domestic, LocalDate.now().plusDays(3));
        next(domestic, RoundTripActivty.class);
    }

    /** Runs the default one-way search (BLR-DEL, today, one adult, economy) and waits for its list. */
    private OneWayActivty oneWayResults() {
        MainActivity form = searchForm();
        click(form, R.id.search_buttonLay);
        OneWayActivty results = next(form, OneWayActivty.class);
        RecyclerView list = results.findViewById(R.id.flightdetails_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return results;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** F3: one-way results priced with the agent markup, day shifts, fare calendar, filter and net-fare toggle. */
    @Test
    public void f3OneWayResults() throws Exception {
        OneWayActivty results = oneWayResults();
        RecyclerView list = results.findViewById(R.id.flightdetails_list);
        // Published fare 5250 (4200 base, 1050 taxes); the markup adds 100 (distributor) and 150 (agent).
        assertEquals("IndiGo", rowText(list, 0, R.id.flight_name));
        assertEquals("6E-501", rowText(list, 0, R.id.flight_code));
        assertEquals("₹ 5500", rowText(list, 0, R.id.flight_amount));
        assertEquals("06:00", rowText(list, 0, R.id.from_time));
        assertEquals("2h 50m", rowText(list, 0, R.id.total_time));
        assertEquals("1 stop", rowText(list, 2, R.id.flight_terminal));
        String traceId = new JSONObject(flight.getString("FlightResponse", "")).getString("TraceId");
        assertEquals(3, server.store.flightSearches.get(traceId).size());

        RecyclerView strip = results.findViewById(R.id.flightfarecalender_recycler);
        waitUntil(() -> strip.getAdapter().getItemCount() == 30);
        LocalDate inTwoDays = LocalDate.now().plusDays(2);
        assertTrue(row(strip, 2).performClick());
        assertEquals(inTwoDays.format(SHOWN_DAY), text(results, R.id.oneway_departureDate));
        click(results, R.id.preSearchBtn);
        assertEquals(inTwoDays.minusDays(1).format(SHOWN_DAY), text(results, R.id.oneway_departureDate));
        click(results, R.id.nextSearchBtn);
        assertEquals(inTwoDays.format(SHOWN_DAY), text(results, R.id.oneway_departureDate));
        waitUntil(() -> server.store.flightSearches.size() == 4 && list.getAdapter().getItemCount() == 3);

        click(results, R.id.filter);
        ListView stops = ShadowDialog.getLatestDialog().findViewById(R.id.stop_list);
        stops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        stops.layout(0, 0, 1080, 1920);
        assertEquals("1 stop", stops.getAdapter().getItem(1));
        stops.performItemClick(stops.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("UK-846", rowText(list, 0, R.id.flight_code));

        click(results, R.id.filter);
        ListView airlines = ShadowDialog.getLatestDialog().findViewById(R.id.airline_list);
        assertEquals("Air India", airlines.getAdapter().getItem(1));
        airlines.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("AI-803", rowText(list, 0, R.id.flight_code));

        assertEquals("HNF", text(results, R.id.SNF));
        click(results, R.id.SNF);
        assertEquals("SNF", text(results, R.id.SNF));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.offerfare).getVisibility());
        assertTrue(row(list, 0).performClick());
        assertEquals(inTwoDays.format(DateTimeFormatter.ofPattern("d-MM-yyyy")), flight.getString("departure_date1", ""));
    }

    /** Switches the form to a round trip returning on the given day and runs the search. */
    private static void roundTripSearch(MainActivity form, LocalDate back) {
        click(form, R.id.round_wayLay);
        ShadowLooper.idleMainLooper();
        click(form, R.id.arrival_cardView);
        pickDate(back);
        click(form, R.id.search_buttonLay);
    }

    /** Runs a domestic round trip returning in three days and picks the first flight of each tab. */
    private RoundTripActivty domesticPicks() {
        MainActivity form = searchForm();
        roundTripSearch(form, LocalDate.now().plusDays(3));
        RoundTripActivty results = next(form, RoundTripActivty.class);
        assertTrue(row(list(results, OneWayFragment.class, R.id.oneway_flightdetails_list, 3), 0).performClick());
        assertTrue(row(list(results, RoundTripFragment.class, R.id.roundtrip_flightdetails_list, 2), 0).performClick());
        return results;
    }

    /** F4: a domestic round trip lists both legs in two tabs and totals both picks. */
    @Test
    public void f4DomesticRoundTripTotalsBothPicks() {
        MainActivity form = searchForm();
        roundTripSearch(form, LocalDate.now().plusDays(3));
        RoundTripActivty results = next(form, RoundTripActivty.class);
        assertEquals("Adult(s): 1", text(results, R.id.bookingroundtrip_no_ofadult));
        RecyclerView onward = list(results, OneWayFragment.class, R.id.oneway_flightdetails_list, 3);
        RecyclerView back = list(results, RoundTripFragment.class, R.id.roundtrip_flightdetails_list, 2);
        assertEquals("UK-846", rowText(onward, 2, R.id.flight_code));
        assertEquals("1stop", rowText(onward, 2, R.id.flight_terminal));
        assertEquals("6E-502", rowText(back, 0, R.id.flight_code));

        assertTrue(row(onward, 0).performClick());
        click(results, R.id.oneway_bottom_layroundtrip);
        assertEquals("Please select at least one flight in RoundWay", ShadowToast.getTextOfLatestToast());
        assertTrue(row(back, 0).performClick());
        // 5500 onward and 5600 return, each the published fare plus the markup of 250.
        assertEquals("₹ 11100.0", text(results, R.id.oneway_details_Amount));
        // A filter applied with nothing chosen keeps each tab to its own direction.
        for (RecyclerView tab : new RecyclerView[]{onward, back}) {
            ((View) tab.getParent().getParent()).findViewById(R.id.filter).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
            assertEquals(tab == onward ? 3 : 2, tab.getAdapter().getItemCount());
        }

        // In business class the return leg is priced as business too: 6E-502 at 14750 published plus the markup.
        MainActivity business = searchForm();
        click(business, R.id.business_class);
        roundTripSearch(business, LocalDate.now().plusDays(3));
        RoundTripActivty dearer = next(business, RoundTripActivty.class);
        assertEquals("₹ 15000", rowText(list(dearer, RoundTripFragment.class, R.id.roundtrip_flightdetails_list, 2), 0, R.id.flight_amount));
    }

    /** The list of the round-trip tab of the given type, once it holds the given number of rows. */
    private static RecyclerView list(RoundTripActivty results, Class<?> tab, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : results.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(id);
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    /** Leaves the arrival airport in the form's store as a pick in the airport list does. */
    private void arrivalAirportPicked(String code, String city, String country, String name) {
        app.getSharedPreferences("airportdeatailspref", 0).edit().putString("airportcode1", code).putString("airportcityname1", city)
                .putString("airportcountryname1", country).putString("airportname1", name).putBoolean("airportstatus", true)
                .putBoolean("airportlist_to", true).putBoolean("airportlist_from", false).putString("flight_condition", "modify").commit();
    }

    /** F5: an international round trip lists itineraries; filter, net-fare toggle and date shift; a pick opens its fare quote. */
    @Test
    public void f5InternationalRoundTrip() {
        arrivalAirportPicked("DXB", "Dubai", "United Arab Emirates", "Dubai International Airport");
        MainActivity form = searchForm();
        click(form, R.id.increment);
        roundTripSearch(form, LocalDate.now().plusDays(4));
        InternationalRoundTrip results = next(form, InternationalRoundTrip.class);
        RecyclerView list = results.findViewById(R.id.international_flight_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 Travellers", text(results, R.id.bookingflight_no_ofadult));
        assertEquals("EK-569", rowText(list, 0, R.id.inter_dep_flight_code));
        assertEquals("EK-568", rowText(list, 0, R.id.inter_arriv_flight_code));
        assertEquals("AI-611", rowText(list, 1, R.id.inter_dep_flight_code));
        // Two adults: offered fare 77000, shown with the 1% surcharge of a logged-in agent.
        assertEquals("₹ 77770", rowText(list, 0, R.id.inter_flight_totalamount));

        click(results, R.id.filter);
        ListView airlines = ShadowDialog.getLatestDialog().findViewById(R.id.airline_list);
        assertEquals("Emirates", airlines.getAdapter().getItem(0));
        airlines.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // A stop count keeps the itineraries with a leg of that many stops.
        click(results, R.id.filter);
        ListView stops = ShadowDialog.getLatestDialog().findViewById(R.id.stop_list);
        assertEquals("1-stop", stops.getAdapter().getItem(1));
        stops.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_filter).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("AI-611", rowText(list, 0, R.id.inter_dep_flight_code));

        String snf = text(results, R.id.SNF);
        click(results, R.id.SNF);
        assertTrue(!snf.equals(text(results, R.id.SNF)));

        click(results, R.id.nextSearchBtn);
        assertEquals(LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("dd MMM")), text(results, R.id.return_departureDate));
        waitUntil(() -> server.store.flightSearches.size() == 2 && list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 1).performClick());
        next(results, RoundFlightDetails.class);
        assertEquals("IT2", flight.getString("ResultIndex", ""));
        assertTrue(server.store.flightSearches.get(flight.getString("TraceId", "")).containsKey("IT2"));
    }

    /** Opens the airport list from the given button, picks the airport whose code is typed into its search box, and returns the screen it goes back to. */
    private static <T extends Activity> T pickAirport(Activity from, int button, String code, Class<T> back) {
        click(from, button);
        AirportList airports = next(from, AirportList.class);
        RecyclerView list = airports.findViewById(R.id.airportdetails_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        find(airports.getWindow().getDecorView(), SearchView.class).setQuery(code, false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(row(list, 0).performClick());
        return next(airports, back);
    }

    /** F6: Modify shows the airports searched, after swaps and picks on the form or on Modify, and searches the changed pair with each airport's own country. */
    @Test
    public void f6ModifySearch() {
        MainActivity form = searchForm();
        click(form, R.id.left_arrow);
        click(form, R.id.search_buttonLay);
        OneWayActivty results = next(form, OneWayActivty.class);
        waitUntil(() -> ((RecyclerView) results.findViewById(R.id.flightdetails_list)).getAdapter().getItemCount() == 2);
        click(results, R.id.modify_searh);
        ModifyFlightSearch modify = next(results, ModifyFlightSearch.class);
        assertEquals("DEL", text(modify, R.id.frag_airport_fromcode));
        assertEquals("BLR", text(modify, R.id.frag_airport_tocode));
        // A departure date picked and left unsearched leaves the departure airport's name alone.
        String departAirport = flight.getString("DepartAirport", "");
        click(modify, R.id.departure_cardView);
        pickDate(LocalDate.now());
        assertEquals(departAirport, flight.getString("DepartAirport", ""));
        ModifyFlightSearch picked = pickAirport(modify, R.id.airportlist_to, "BOM", ModifyFlightSearch.class);
        ShadowLooper.idleMainLooper();
        assertEquals("DEL", text(picked, R.id.frag_airport_fromcode));
        assertEquals("BOM", text(picked, R.id.frag_airport_tocode));
        click(picked, R.id.increment);
        click(picked, R.id.business_class);
        click(picked, R.id.search_buttonLay);

        OneWayActivty again = next(picked, OneWayActivty.class);
        RecyclerView list = again.findViewById(R.id.flightdetails_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2 Travellers", text(again, R.id.bookingflight_no_ofadult));
        assertEquals("SG-122", rowText(list, 0, R.id.flight_code));
        // Business class costs three times economy: 24900 published for two adults, plus the markup.
        assertEquals("₹ 25150", rowText(list, 0, R.id.flight_amount));

        // DXB -> BLR picked on the form and searched as a return; on Modify, swapped and Mumbai
        // picked as the destination: the kept side keeps its own country, so the search is domestic.
        arrivalAirportPicked("BLR", "Bangalore", "India", "Kempegowda International Airport");
        MainActivity form2 = searchForm();
        MainActivity abroad = pickAirport(form2, R.id.airportlist_from, "DXB", MainActivity.class);
        roundTripSearch(abroad, LocalDate.now().plusDays(4));
        InternationalRoundTrip trip = next(abroad, InternationalRoundTrip.class);
        click(trip, R.id.modify_searh);
        ModifyFlightSearch modify2 = next(trip, ModifyFlightSearch.class);
        click(modify2, R.id.left_arrow);
        ModifyFlightSearch modify3 = pickAirport(modify2, R.id.airportlist_to, "BOM", ModifyFlightSearch.class);
        assertEquals("BLR", text(modify3, R.id.frag_airport_fromcode));
        assertEquals("BOM", text(modify3, R.id.frag_airport_tocode));
        // A swap after the pick is searched, and the next Modify shows it.
        click(modify3, R.id.left_arrow);
        click(modify3, R.id.search_buttonLay);
        RoundTripActivty domestic = next(modify3, RoundTripActivty.class);
        click(domestic, R.id.modify_searh);
        assertEquals("BOM", text(next(domestic, ModifyFlightSearch.class), R.id.frag_airport_fromcode));

        // BLR -> DXB picked on the form, swapped and searched: Modify shows DXB -> BLR and, with one
        // more traveller, searches it as an international return.
        MainActivity form3 = searchForm();
        MainActivity swapped = pickAirport(form3, R.id.airportlist_to, "DXB", MainActivity.class);
        click(swapped, R.id.left_arrow);
        roundTripSearch(swapped, LocalDate.now().plusDays(4));
        InternationalRoundTrip trip2 = next(swapped, InternationalRoundTrip.class);
        click(trip2, R.id.modify_searh);
        ModifyFlightSearch modify4 = next(trip2, ModifyFlightSearch.class);
        assertEquals("DXB", text(modify4, R.id.frag_airport_fromcode));
        assertEquals("BLR", text(modify4, R.id.frag_airport_tocode));
        click(modify4, R.id.increment);
        click(modify4, R.id.search_buttonLay);
        InternationalRoundTrip more = next(modify4, InternationalRoundTrip.class);
        assertEquals("DXB", more.getIntent().getStringExtra("airportfromcode"));
        assertEquals("2", more.getIntent().getStringExtra("noofadult"));
    }

    /** F7: a saved search shows in the recent strip of the next form and a tap repeats it. */
    @Test
    public void f7RecentSearchRepeatsSavedSearch() {
        arrivalAirportPicked("DXB", "Dubai", "United Arab Emirates", "Dubai International Airport");
        LocalDate back = LocalDate.now().plusDays(4);
        roundTripSearch(searchForm(), back);

        MainActivity form = searchForm();
        RecyclerView recents = form.findViewById(R.id.recent_flight_lidt);
        assertEquals(1, recents.getAdapter().getItemCount());
        assertEquals("DXB", rowText(recents, 0, R.id.recent_arrival_airport_code));
        assertEquals("Dubai", rowText(recents, 0, R.id.recent_arrival_Airport_name));
        assertTrue(row(recents, 0).performClick());
        Intent repeat = shadowOf(form).getNextStartedActivity();
        assertEquals(InternationalRoundTrip.class.getName(), repeat.getComponent().getClassName());
        assertEquals("DXB", repeat.getStringExtra("airporttocode"));
        assertEquals(back.getDayOfMonth(), flight.getInt("arrivalDate", 0));
        assertEquals("international", flight.getString("TravelType", "").toLowerCase());
    }

    /** A search that finds no flight: the one-way list closes on OK, the round-trip tabs go back to the form. */
    @Test
    public void searchWithoutFlightsSaysNoResult() {
        arrivalAirportPicked("GOI", "Goa", "India", "Dabolim Airport");
        MainActivity form = searchForm();
        click(form, R.id.search_buttonLay);
        OneWayActivty oneWay = next(form, OneWayActivty.class);
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog noResult = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("No Result Found.", ((TextView) noResult.findViewById(android.R.id.message)).getText().toString());
        noResult.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(oneWay.isFinishing());

        roundTripSearch(form, LocalDate.now().plusDays(2));
        RoundTripActivty roundTrip = next(form, RoundTripActivty.class);
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != noResult && ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        next(roundTrip, MainActivity.class);
        assertTrue(roundTrip.isFinishing());
    }

    /** The fare rule dialog's page, once the screen has fetched it. */
    private static String fareRule(Activity quote) {
        click(quote, R.id.ViewFareRule);
        WebView[] page = new WebView[1];
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && (page[0] = ShadowDialog.getLatestDialog().findViewById(R.id.fareruleWebView)) != null);
        return shadowOf(page[0]).getLastLoadDataWithBaseURL().data;
    }

    /** F8: a one-way pick is quoted with its breakdown and the markup, and its fare rule shows. */
    @Test
    public void f8OneWayFareQuoteAndRule() {
        OneWayActivty results = oneWayResults();
        assertTrue(row(results.findViewById(R.id.flightdetails_list), 0).performClick());
        FlightDetailsActivity quote = next(results, FlightDetailsActivity.class);
        waitUntil(() -> text(quote, R.id.flight_details_Amount).equals("₹ 5500"));
        assertEquals("4200", text(quote, R.id.amountforadult));
        assertEquals("1300", text(quote, R.id.amountfortaxes));
        assertEquals(1, ((RecyclerView) quote.findViewById(R.id.custom_flightdetails_list)).getAdapter().getItemCount());
        assertEquals("5500", flight.getString("GrandTotalFare", ""));
        assertTrue(flight.getBoolean("IsLCC", false));
        String rule = fareRule(quote);
        assertTrue(rule, rule.contains("BLR-DEL 6E 501") && rule.contains("Cancellation fee: Rs 2100"));
        click(quote, R.id.details_bottom_layroundtrip);
        next(quote, FlightBookingPage.class);
    }

    /** A quote of a search the backend no longer knows, or of a result it never listed, goes back with a message. */
    @Test
    public void fareQuoteOfUnknownSearchGoesBack() throws Exception {
        for (String[] pick : new String[][]{{"TR0", "OB1", "Your session (TraceId) is expired. Go back and try again"},
                {null, "OB9", "Not found any result go back and search defferene date"}}) {
            if (pick[0] == null) {
                oneWayResults();
                pick[0] = new JSONObject(flight.getString("FlightResponse", "")).getString("TraceId");
            }
            flight.edit().putString("TraceId", pick[0]).putString("SrdvIndex", "SRDV-" + pick[1]).putString("ResultIndex", pick[1]).commit();
            FlightDetailsActivity quote = Robolectric.buildActivity(FlightDetailsActivity.class).setup().get();
            waitUntil(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(pick[2], ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(quote.isFinishing());
            ShadowAlertDialog.reset();
        }
    }

    /** F9: both domestic legs are quoted; the total is both customer fares and the breakdown adds the legs; book now leaves the onward date. */
    @Test
    public void f9DomesticRoundTripFareQuote() {
        RoundTripActivty results = domesticPicks();
        click(results, R.id.oneway_bottom_layroundtrip);
        DomesticFlightDetailsActivity quote = next(results, DomesticFlightDetailsActivity.class);
        waitUntil(() -> text(quote, R.id.domestic_flight_details_Amount).equals("₹ 11100"));
        assertEquals("8500", text(quote, R.id.domestic_amountforadult));
        assertEquals("2600", text(quote, R.id.domestic_amountfortaxes));
        assertEquals(View.GONE, quote.findViewById(R.id.domestic_flight_amountChanged).getVisibility());
        assertEquals(2, ((RecyclerView) quote.findViewById(R.id.domestic_flightdetails_list)).getAdapter().getItemCount());
        assertTrue(fareRule(quote).contains("BLR-DEL 6E 501"));
        click(quote, R.id.domestic_details_bottom_booknow);
        next(quote, FlightBookingPage.class);
        assertEquals("11100", flight.getString("GrandTotalFare", ""));
        // The wallet is debited each leg's agent fare: published, less half the 3% commission, plus the distributor's 100.
        assertEquals(String.valueOf(5287 + 5386), flight.getString("AgentFare", ""));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("d-MM-yyyy")), flight.getString("departure_date1", ""));
    }

    /** F10: an international itinerary is quoted with both directions' legs. */
    @Test
    public void f10InternationalRoundTripFareQuote() {
        arrivalAirportPicked("DXB", "Dubai", "United Arab Emirates", "Dubai International Airport");
        MainActivity form = searchForm();
        roundTripSearch(form, LocalDate.now().plusDays(4));
        InternationalRoundTrip results = next(form, InternationalRoundTrip.class);
        RecyclerView list = results.findViewById(R.id.international_flight_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The book-now bar books the row picked, and nothing before a pick.
        shadowOf(results).clearNextStartedActivities();
        click(results, R.id.international_bottom_booknow);
        assertEquals("Please select a flight", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(results).getNextStartedActivity());
        assertTrue(row(list, 0).performClick());
        shadowOf(results).getNextStartedActivity();
        click(results, R.id.international_bottom_booknow);
        assertEquals(FlightBookingPage.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Emirates", flight.getString("AirlineName", ""));
        assertEquals(rowText(list, 0, R.id.inter_flight_totalamount), "₹ " + flight.getString("TotalFare", ""));
        assertTrue(row(list, 1).performClick());
        RoundFlightDetails quote = next(results, RoundFlightDetails.class);
        // AI 611 and 983 out, EK 568 back: 17200 + 19900 published, plus the markup of 250.
        waitUntil(() -> text(quote, R.id.inter_flight_details_Amount).equals("₹ 37350"));
        assertEquals("27800", text(quote, R.id.inter_amountforadult));
        assertEquals(3, ((RecyclerView) quote.findViewById(R.id.custom_flightdetails_list)).getAdapter().getItemCount());
        assertTrue(fareRule(quote).contains("DXB-BLR EK 568"));
        click(quote, R.id.custom_details_bottom_booknow);
        next(quote, FlightBookingPage.class);
        assertEquals("37350", flight.getString("GrandTotalFare", ""));
    }

    /** F11: the confirm summary shows what the booking page left and goes on to the booking record, or to login. */
    @Test
    public void f11ConfirmFareSummary() {
        flight.edit().putString("phone_no", "9876500000").putString("email_id", "asha@example.com").putString("departure_date1", "24-12-2026")
                .putString("airportfromname", "Bangalore").putString("airporttoname", "Delhi").putString("GrandTotalFare", "5500")
                .putStringSet("title", new java.util.HashSet<>(java.util.Collections.singleton("Mrs Asha Rao"))).commit();
        ConfirmFare summary = Robolectric.buildActivity(ConfirmFare.class, new Intent(app, ConfirmFare.class)).setup().get();
        assertEquals("Mrs Asha Rao", text(summary, R.id.travellars_name));
        assertEquals("9876500000,asha@example.com", text(summary, R.id.travellars_contact));
        assertEquals("Bangalore", text(summary, R.id.departe_flight));
        assertEquals("₹ 5500", text(summary, R.id.amt));
        click(summary, R.id.make_payment_now);
        next(summary, InsertBooking.class);

        new SessionManagement(app).logoutUser();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(summary, R.id.make_payment_now);
        assertEquals(com.ixritec.sologob2b.sologob2b.Agent.AgentLogin.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
