/*
 * Drives the hotel screens end to end under Robolectric: each test builds real activities and
 * hands every started intent to the next screen. A ladder of private helpers does the walking.
 * searchFromHome fills the home form and returns the search intent, and each later helper opens
 * the screen that intent names, acts on it and returns the next intent, so booked() runs the whole
 * chain from home to voucher. Requests go to the inherited server, whose store the tests read back
 * for bookings, wallet balances, balance logs and sent messages. The twoRooms field must be set
 * before the chain starts, because the first helper reads it.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Hotel.BookHotelActivity;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelCityDetails;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelDetailsPage;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelHome;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelList;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelMapsActivity;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelReviewActivity;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelRoomDetails;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelUserDetails;
import com.ixritec.sologob2b.sologob2b.Hotel.ShowHotels;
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

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel jobs H1-H10, from the Travel tile's HotelHome to the voucher and the bookings list. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest extends StandInTest {
    /**
     * Application context, used to read the hotel shared preferences that the screens write.
     */
    private Context app;

    /** The splash's configuration and AgentLogin's session, as the app holds them after logging in. */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        logInAsDistributor();
    }

    /**
     * Checks that the intent exists and names exactly this activity class, then builds the
     * activity from it and runs it through setup. A wrong hop in the chain therefore fails here
     * with both class names, rather than later on a missing view.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the activity has started another, then takes that intent. Peek leaves it queued
     * while polling and get removes it, so each call consumes one start and a second call waits
     * for a newer one.
     */
    private static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }



    /** The view of a list row, after a layout pass. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the adapter holds more than position items, since rows only arrive once the
        // screen's request has answered.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Nothing lays the list out here by itself. Measuring and laying it out at a fixed 1080 by
        // 1920 makes it bind view holders, without which findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows that fit in the 1920-pixel height are bound, so a position far down a long
        // list would give null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pickDate(Calendar day) {
        // Takes whichever dialog opened last, so this must directly follow a tap on a date field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as the picker expects, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // Confirming through the positive button fires the dialog's date listener, just as a
        // user's OK would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the listener posted to the main looper before the caller reads the nights
        // label or a toast.
        ShadowLooper.idleMainLooper();
    }

    private static Calendar inDays(int days) {
        // Counted from the current day, so the picked dates stay in the future whatever day the
        // tests run.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    /** Set before the chain starts for two rooms: two adults | one adult and the child. */
    private boolean twoRooms;

    /** The default search (New Delhi, today for two nights, one room) with one adult and a child of five. */
    private Intent searchFromHome() {
        HotelHome home = Robolectric.buildActivity(HotelHome.class).setup().get();
        // The room must be added before the guests dialog opens, so that the dialog lists two room
        // rows.
        if (twoRooms) click(home, R.id.add_room);
        click(home, R.id.hotel_noof_guest);
        Dialog guests = ShadowDialog.getLatestDialog();
        LinearLayout rooms = guests.findViewById(R.id.ll_content);
        // With two rooms, the first room gets a second adult and the child goes into the second
        // room. With one room, the child goes into the only row.
        if (twoRooms) rooms.getChildAt(0).findViewById(R.id.add_adult).performClick();
        rooms.getChildAt(twoRooms ? 1 : 0).findViewById(R.id.add_child).performClick();
        // Adding a child opens an age dialog on top, so getLatestDialog now returns it while
        // guests still points at the guest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.age_fifth).performClick();
        guests.findViewById(R.id.done_btn).performClick();
        click(home, R.id.search_buttonLay);
        return next(home);
    }

    private Intent hotelFromResults() {
        // Each helper on the ladder calls the one before it, so this reruns the home search and
        // opens its results.
        ShowHotels results = open(ShowHotels.class, searchFromHome());
        // Taps the first result row, which h3 shows is Lotus Court.
        row(results, R.id.hotel_list, 0).performClick();
        return next(results);
    }

    private Intent roomsFromDetails() {
        HotelDetailsPage details = open(HotelDetailsPage.class, hotelFromResults());
        // Waits for the hotel name as the sign that the details request has answered, before
        // asking for rooms.
        waitUntil(() -> !text(details, R.id.desc_hotel_name).isEmpty());
        click(details, R.id.roomDetails);
        return next(details);
    }

    private static Intent bookFirstRoom(HotelRoomDetails rooms) {
        // The book button sits inside the row, so the click goes to it and not to the row. The
        // intent it starts carries the block answer.
        row(rooms, R.id.room_list, 0).findViewById(R.id.room_book).performClick();
        return next(rooms);
    }

    private Intent reviewFromBlockedRoom() {
        return bookFirstRoom(open(HotelRoomDetails.class, roomsFromDetails()));
    }

    private static Intent proceed(HotelReviewActivity review) {
        click(review, R.id.proceed_roomDetails);
        return next(review);
    }

    private Intent guestsFromReview() {
        return proceed(open(HotelReviewActivity.class, reviewFromBlockedRoom()));
    }

    /** Fills the guest row at index of the master list through its form dialog. */
    private static void fillGuest(HotelUserDetails guests, int index, String first, String last, int title) {
        ((LinearLayout) guests.findViewById(R.id.master)).getChildAt(index).performClick();
        // The form is the dialog opened by the row click, and it stays the latest dialog as long
        // as nothing else opens in between.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.firstname)).setText(first);
        ((EditText) form.findViewById(R.id.lastname)).setText(last);
        ((RadioButton) form.findViewById(title)).setChecked(true);
        // Submitting writes the guest's name back into the same master row, which h7 checks
        // through that row's text.
        form.findViewById(R.id.submit_form).performClick();
    }

    private static HotelUserDetails withWallet(Intent intent) {
        HotelUserDetails guests = open(HotelUserDetails.class, intent);
        // Waits until the total price shows; from then on the tests read the wallet-dependent
        // parts of the screen.
        waitUntil(() -> !text(guests, R.id.total_price).isEmpty());
        return guests;
    }

    private HotelUserDetails guestsWithWallet() {
        return withWallet(guestsFromReview());
    }

    private Intent voucherFromPayment() {
        HotelUserDetails guests = guestsWithWallet();
        // With one room, row 0 is the adult and row 1 the child of five, so the titles Ms and Mstr
        // match those rows.
        fillGuest(guests, 0, "Asha", "Rao", R.id.radio_ms);
        fillGuest(guests, 1, "Ravi", "Rao", R.id.radio_mstr);
        click(guests, R.id.pay_amout);
        return next(guests);
    }

    private BookHotelActivity booked() {
        BookHotelActivity voucher = open(BookHotelActivity.class, voucherFromPayment());
        // Waits for both the status and the guest names, since one being filled does not mean the
        // other is.
        waitUntil(() -> !text(voucher, R.id.bookingstatus).isEmpty() && !text(voucher, R.id.firstnameadult).isEmpty());
        return voucher;
    }

    /** "key:FirstName" of each guest, space-separated. */
    private static String firstNames(JSONArray guests, String key) throws Exception {
        StringBuilder names = new StringBuilder();
        // Each pair is written with a leading space, and trim removes the first one. Two guests in
        // room 1 give, for example, 1:Kabir 1:Nandini.
        for (int i = 0; i < guests.length(); i++) names.append(' ').append(guests.getJSONObject(i).optString(key)).append(':').append(guests.getJSONObject(i).getString("FirstName"));
        return names.toString().trim();
    }

    private JSONObject onlyBooking() {
        // Fails unless exactly one hotel booking is stored, so the one returned is the booking the
        // test just made.
        assertEquals(1, server.store.hotelBookings.size());
        return server.store.hotelBookings.values().iterator().next();
    }

    /** H1: dates, a wrong check-out then one night, two rooms with guests and a child's age, the search request; a later visit lowers the saved guests. */
    @Test
    public void h1SearchFormBuildsTheRequest() throws Exception {
        HotelHome home = Robolectric.buildActivity(HotelHome.class).setup().get();
        assertEquals("Hi, Sky Route Travels", text(home, R.id.welcomename));
        assertEquals("New Delhi DELHI India", text(home, R.id.hotel_location));

        click(home, R.id.checkin_date);
        // The nights still read 2 after the check-in moves ten days ahead, so the stay keeps its
        // length.
        pickDate(inDays(10));
        assertEquals("2 nights", text(home, R.id.total_night));
        click(home, R.id.checkout_date);
        // A check-out equal to the check-in is refused. A day later gives 11 - 10 = 1 night, shown
        // as 1 nights.
        pickDate(inDays(10));
        assertEquals("please select different date", ShadowToast.getTextOfLatestToast());
        click(home, R.id.checkout_date);
        pickDate(inDays(11));
        assertEquals("1 nights", text(home, R.id.total_night));

        click(home, R.id.add_room);
        assertEquals("2", text(home, R.id.hotel_noof_room));
        click(home, R.id.hotel_noof_guest);
        Dialog guests = ShadowDialog.getLatestDialog();
        LinearLayout roomsList = guests.findViewById(R.id.ll_content);
        View room1 = roomsList.getChildAt(0), room2 = roomsList.getChildAt(1);
        // The newly added second room starts with one adult.
        assertEquals("1", ((TextView) room2.findViewById(R.id.no_ofadult)).getText().toString());
        room1.findViewById(R.id.add_adult).performClick();
        room2.findViewById(R.id.add_child).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.age_fifth).performClick();
        assertEquals("1", ((TextView) room2.findViewById(R.id.no_ofchild)).getText().toString());
        guests.findViewById(R.id.done_btn).performClick();

        click(home, R.id.search_buttonLay);
        // The search JSON travels as the mainJSON extra of the results intent. NoOfNights is held
        // as a string, but NoOfRooms as a number.
        JSONObject search = new JSONObject(next(home).getStringExtra("mainJSON"));
        assertEquals("130443", search.getString("CityId"));
        assertEquals("1", search.getString("NoOfNights"));
        assertEquals(2, search.getInt("NoOfRooms"));
        JSONArray roomGuests = search.getJSONArray("RoomGuests");
        // Room 0 has its default adult plus the added one. Room 1 keeps its single adult and the
        // five-year-old.
        assertEquals("2", roomGuests.getJSONObject(0).getString("NoOfAdults"));
        assertEquals("1", roomGuests.getJSONObject(1).getString("NoOfAdults"));
        assertEquals(1, roomGuests.getJSONObject(1).getInt("NoOfChild"));
        assertEquals(5, roomGuests.getJSONObject(1).getJSONArray("ChildAge").getInt(0));

        // A second HotelHome reads back the guests the first one saved, so room 0 already shows 2
        // adults.
        HotelHome later = Robolectric.buildActivity(HotelHome.class).setup().get();
        click(later, R.id.add_room);
        click(later, R.id.hotel_noof_guest);
        LinearLayout saved = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        assertEquals("2", ((TextView) saved.getChildAt(0).findViewById(R.id.no_ofadult)).getText().toString());
        // Removing an adult from room 0 and the child from room 1 leaves 1 + 1 = 2 adults and no
        // children, which is the label checked below.
        saved.getChildAt(0).findViewById(R.id.remove_adult).performClick();
        saved.getChildAt(1).findViewById(R.id.remove_child).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
        assertEquals("2 Adults,0 Childs", text(later, R.id.hotel_noof_guest));
        // The counts are also saved per room, under keys joining the kind and the room index:
        // Adult_0 is now 1 and child_1 is 0.
        JSONObject pax = new JSONObject(app.getSharedPreferences(ConstantUrl.HOTEL_PREFERENCE, 0).getString("pax_search_json", ""));
        assertEquals("1 0", pax.getInt("Adult_0") + " " + pax.getInt("child_1"));
    }

    /** H2: the city list from the server, a server search while typing, a local search on submit, and the pick. */
    @Test
    public void h2PickACity() {
        HotelHome home = Robolectric.buildActivity(HotelHome.class).setup().get();
        click(home, R.id.hotel_location_lay);
        // The city picker is its own activity, reached through the intent that the location tap
        // starts.
        HotelCityDetails cities = open(HotelCityDetails.class, next(home));
        assertEquals("New Delhi", rowText(row(cities, R.id.hotel_citylist, 0), R.id.hotel_cityname));
        assertEquals(4, ((RecyclerView) cities.findViewById(R.id.hotel_citylist)).getAdapter().getItemCount());

        SearchView[] found = new SearchView[1];
        // The SearchView is found by walking the window's views, with no id involved. The
        // one-element array lets the lambda hand the view out.
        waitUntil(() -> (found[0] = searchView(cities.getWindow().getDecorView())) != null);
        SearchView search = found[0];
        // A query that is not submitted goes to the server. zz matches nothing there, so the list
        // empties.
        search.setQuery("zz", false);
        waitUntil(() -> ((RecyclerView) cities.findViewById(R.id.hotel_citylist)).getAdapter().getItemCount() == 0);
        // Submitting filters the list locally, down to Mumbai alone.
        search.setQuery("mum", true);
        View mumbai = row(cities, R.id.hotel_citylist, 0);
        assertEquals("Mumbai", rowText(mumbai, R.id.hotel_cityname));
        assertEquals(1, ((RecyclerView) cities.findViewById(R.id.hotel_citylist)).getAdapter().getItemCount());
        mumbai.performClick();
        assertTrue(cities.isFinishing());

        // The pick finishes the picker and starts HotelHome again, which shows the new city and
        // puts its id into the search.
        HotelHome again = open(HotelHome.class, next(cities));
        assertEquals("Mumbai MAHARASHTRA India", text(again, R.id.hotel_location));
        click(again, R.id.search_buttonLay);
        assertTrue(next(again).getStringExtra("mainJSON").contains("\"CityId\":\"144306\""));
    }

    private static SearchView searchView(View view) {
        // Depth first: returns the view itself when it is a SearchView, otherwise the first match
        // among its children in order. For a view that is not a ViewGroup, the loop stops at once
        // and the result is null.
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** H3: the city's hotels, priced with the agent's hotel markup; the offer-fare labels toggle. */
    @Test
    public void h3ResultsWithAgentMarkup() {
        ShowHotels results = open(ShowHotels.class, searchFromHome());
        View first = row(results, R.id.hotel_list, 0);
        assertEquals(2, ((RecyclerView) results.findViewById(R.id.hotel_list)).getAdapter().getItemCount());
        assertEquals("Lotus Court", rowText(first, R.id.hotel_name));
        // Prices carry the agent's hotel markup, and the same 6100 comes back on the details, room
        // and review screens.
        assertEquals("₹ 6100", rowText(first, R.id.hotel_price));
        assertEquals("₹ 4532", rowText(row(results, R.id.hotel_list, 1), R.id.hotel_price));
        // The snf tap switches its own label to SNF and hides each row's offer-fare label.
        click(results, R.id.snf);
        assertEquals("SNF", text(results, R.id.snf));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.offerfareh).getVisibility());
    }

    /** H4: the chosen hotel's details, pictures and map marker. */
    @Test
    public void h4HotelDetailsWithPictures() throws Exception {
        HotelDetailsPage details = open(HotelDetailsPage.class, hotelFromResults());
        waitUntil(() -> !text(details, R.id.desc_hotel_name).isEmpty());
        assertEquals("Lotus Court", text(details, R.id.desc_hotel_name));
        assertEquals("14 Janpath, Connaught Place", text(details, R.id.hotel_address));
        // The details screen shows the total without the rupee sign that the list row uses.
        assertEquals("6100", text(details, R.id.total_price));
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter().getCount());
        List<Marker> markers = markers((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map));
        assertEquals("Lotus Court", markers.get(0).getTitle());
        assertEquals(28.6289, markers.get(0).getPosition().latitude, 1e-6);
        // The details screen also saves the whole hotel info answer in the hotel preferences.
        assertTrue(new JSONObject(details.getSharedPreferences(ConstantUrl.HOTEL_PREFERENCE, 0).getString("HotelinfoDetail", ""))
                .getJSONObject("HotelInfoResult").has("HotelDetails"));
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(SupportMapFragment fragment) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback, so the array carries it out and the wait holds
        // until it arrives.
        fragment.getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        // GoogleMap has no public list of its markers, so the declared getMarkers method is made
        // accessible and invoked by reflection.
        Method markers = GoogleMap.class.getDeclaredMethod("getMarkers");
        markers.setAccessible(true);
        return (List<Marker>) markers.invoke(map[0]);
    }

    /** H5: room rows, their fare breakup and cancellation policy, and the block of the chosen room. */
    @Test
    public void h5RoomsFareBreakupPolicyAndBlock() throws Exception {
        HotelRoomDetails rooms = open(HotelRoomDetails.class, roomsFromDetails());
        View standard = row(rooms, R.id.room_list, 0);
        assertEquals("Standard Double", rowText(standard, R.id.room_type));
        assertEquals("6100", rowText(standard, R.id.room_price));
        assertEquals("9460", rowText(row(rooms, R.id.room_list, 1), R.id.room_price));

        standard.findViewById(R.id.room_overview).performClick();
        // The overview breaks 6100 into a room price of 5000 and tax of 600. The total is 500
        // above their sum of 5600.
        assertEquals("Room price:  5000\nTax:  600\nTotal Price:  6100",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        standard.findViewById(R.id.room_canclation_details).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Free cancellation until "));

        standard.findViewById(R.id.room_book).performClick();
        // Booking blocks the room. The block answer rides in the HotelBlockRoomDetails extra, and
        // an ErrorCode of 0 marks success.
        JSONObject blocked = new JSONObject(next(rooms).getStringExtra("HotelBlockRoomDetails")).getJSONObject("BlockRoomResult");
        assertEquals(0, blocked.getJSONObject("Error").getInt("ErrorCode"));
        assertEquals("Standard Double", blocked.getJSONArray("HotelRoomsDetails").getJSONObject(0).getString("RoomTypeName"));
    }

    /** H6: the review of the blocked room with its price and policy, then on to the guests. */
    @Test
    public void h6Review() {
        HotelReviewActivity review = open(HotelReviewActivity.class, reviewFromBlockedRoom());
        assertEquals("Lotus Court", text(review, R.id.review_hotel_name));
        assertEquals("Standard Double", text(review, R.id.review_hotel_type));
        // One room holding one adult and the child of five counts as 2 guests.
        assertEquals("1 Room  2 Guest", text(review, R.id.review_hotel_roomguest));
        assertEquals("2", text(review, R.id.review_hotel_noofnight));
        assertEquals("5000", text(review, R.id.hotel_amount));
        assertEquals("6100", text(review, R.id.total_price));
        click(review, R.id.review_hotel_policies);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Inclusions: Room only"));
        click(review, R.id.proceed_roomDetails);
        assertNotNull(next(review).getStringExtra("HotelBlockRoomDetails"));
    }

    /** H7: guest details with a wrong phone number first, then payment from the wallet. */
    @Test
    public void h7GuestsAndWalletPayment() throws Exception {
        HotelUserDetails guests = guestsWithWallet();
        // The total is printed here as a double, 6100.0, unlike the 6100 on the earlier screens.
        assertEquals("6100.0", text(guests, R.id.total_price));
        assertEquals("skyroute@example.com", text(guests, R.id.guest_emailid));
        fillGuest(guests, 0, "Asha", "Rao", R.id.radio_ms);
        fillGuest(guests, 1, "Ravi", "Rao", R.id.radio_mstr);
        // The filled row reads title, first name and last name.
        assertEquals("Ms Asha Rao", ((TextView) ((LinearLayout) guests.findViewById(R.id.master)).getChildAt(0)).getText().toString());

        ((EditText) guests.findViewById(R.id.guest_contactdetails)).setText("98765");
        // A five-digit phone number is refused on the field itself, and no booking reaches the
        // server.
        click(guests, R.id.pay_amout);
        assertEquals("Enter correct number", ((EditText) guests.findViewById(R.id.guest_contactdetails)).getError().toString());
        assertTrue(server.store.hotelBookings.isEmpty());

        ((EditText) guests.findViewById(R.id.guest_contactdetails)).setText("9811122233");
        click(guests, R.id.pay_amout);
        assertEquals(BookHotelActivity.class.getName(), next(guests).getComponent().getClassName());
        JSONObject booking = onlyBooking();
        // The booking is stored first and filled in by later requests, so the test waits for both
        // guests and the saved hotel info.
        waitUntil(() -> booking.optJSONArray("pax").length() == 2 && booking.optJSONObject("temp").has("hotel_info_result"));
        assertEquals("Lotus Court", booking.getString("HotelName"));
        assertEquals("9811122233", booking.getString("phoneNo"));
        assertEquals("Female", booking.getJSONArray("pax").getJSONObject(0).getString("Gender"));
        JSONObject child = booking.getJSONArray("pax").getJSONObject(1);
        // The child's Dob holds the age picked on the home screen, 5.
        assertEquals("Child Male 5", child.getString("Type") + " " + child.getString("Gender") + " " + child.getString("Dob"));
        assertEquals("19480.00", server.store.agent("101").getString("Balance"));
        assertEquals("Hotel Booking(ID-1001)", server.store.balanceLogs.get("101").get(0).getString("balance_log_detail"));
    }

    /** H8 with two rooms (Kabir, Nandini | Farhan and a child; Kabir's name corrected last): one total from the room row to the wallet, each room's own guests stored, booked and on the voucher; paying again for the same block fails and says so. */
    @Test
    public void h8TwoRoomsBookAndVoucher() throws Exception {
        // Must be set before the first helper runs, since that helper reads it while filling the
        // home form.
        twoRooms = true;
        HotelRoomDetails rooms = open(HotelRoomDetails.class, roomsFromDetails());
        // Two rooms double the row price: 2 x 6100 = 12200.
        assertEquals("12200", rowText(row(rooms, R.id.room_list, 0), R.id.room_price));
        HotelReviewActivity review = open(HotelReviewActivity.class, bookFirstRoom(rooms));
        assertEquals("2 Room  4 Guest", text(review, R.id.review_hotel_roomguest));
        assertEquals("12200", text(review, R.id.total_price));
        HotelUserDetails guests = withWallet(proceed(review));
        assertEquals("12200.0", text(guests, R.id.total_price));
        // Rows 0 and 1 are the first room's two adults; rows 2 and 3 are the second room's adult
        // and child.
        fillGuest(guests, 0, "Kabeer", "Shah", R.id.radio_mr);
        fillGuest(guests, 1, "Nandini", "Shah", R.id.radio_ms);
        fillGuest(guests, 2, "Farhan", "Ali", R.id.radio_mr);
        fillGuest(guests, 3, "Ravi", "Ali", R.id.radio_mstr);
        // Refilling row 0 replaces Kabeer instead of adding a guest, which is why exactly four pax
        // are stored.
        fillGuest(guests, 0, "Kabir", "Shah", R.id.radio_mr);
        click(guests, R.id.pay_amout);
        Intent book = next(guests);
        JSONObject booking = onlyBooking();
        waitUntil(() -> booking.optJSONArray("pax").length() == 4);
        assertEquals("1:Kabir 1:Nandini 2:Farhan 2:Ravi", firstNames(booking.getJSONArray("pax"), "roomNo"));
        // h7 leaves 19480.00 after one room; two rooms take 5520.00 more, since 19480.00 - 5520.00
        // = 13960.00. So each room costs the wallet the same amount.
        assertEquals("13960.00", server.store.agent("101").getString("Balance"));

        BookHotelActivity voucher = open(BookHotelActivity.class, book);
        waitUntil(() -> !text(voucher, R.id.bookingstatus).isEmpty() && !text(voucher, R.id.firstnameadult).isEmpty());
        assertEquals("Success", text(voucher, R.id.bookingstatus));
        // The supplier's booking id comes first, with the app's own id in brackets.
        assertEquals("HB880001 (1001)", text(voucher, R.id.bookingID));
        assertEquals("Kabir Shah (Adult)\n Nandini Shah (Adult)\n Farhan Ali (Adult)\n Ravi Ali (Child)", text(voucher, R.id.firstnameadult));
        assertEquals("12200", text(voucher, R.id.totalprise));
        assertEquals("Your Hotel Seccussfully booked.", text(voucher, R.id.bookingMsg));
        JSONArray booked = server.store.hotelSupplierBookings.get("880001");
        // Each room goes to the supplier with its own guests, the first guest of each room marked
        // as lead.
        assertEquals("true:Kabir false:Nandini", firstNames(booked.getJSONObject(0).getJSONArray("HotelPassenger"), "LeadPassenger"));
        assertEquals("true:Farhan false:Ravi", firstNames(booked.getJSONObject(1).getJSONArray("HotelPassenger"), "LeadPassenger"));
        // The voucher email and SMS come after the voucher shows, so the test waits for them.
        waitUntil(() -> booking.has("voucherSentTo") && !server.store.smsOutbox.isEmpty());
        assertEquals("skyroute@example.com", booking.getString("voucherSentTo"));
        assertTrue(server.store.smsOutbox.get(0).getString("message").contains("amount of Rs 12200 charged"));

        // Paying again from the same guests screen reuses the block that was already booked, and
        // the new voucher reports the failure.
        click(guests, R.id.pay_amout);
        BookHotelActivity again = open(BookHotelActivity.class, next(guests));
        waitUntil(() -> text(again, R.id.bookingstatus).equals("Fail"));
        assertEquals("The room is not blocked, please choose it again", text(again, R.id.bookingMsg));
    }

    /** H9: no bookings shows the not-found panel; after a booking the list shows it. */
    @Test
    public void h9BookingsListShowsTheNewBooking() {
        HotelList empty = Robolectric.buildActivity(HotelList.class).setup().get();
        waitUntil(() -> empty.findViewById(R.id.booking_notfound).getVisibility() == View.VISIBLE);

        // Runs the whole chain to the voucher, which stores one booking.
        booked();
        HotelList list = Robolectric.buildActivity(HotelList.class).setup().get();
        View first = row(list, R.id.hotellist, 0);
        assertEquals("Lotus Court", rowText(first, R.id.hotelname));
        assertEquals("Success", rowText(first, R.id.statush));
        // The pax column shows the app's booking id with a B2b- prefix.
        assertEquals("B2b-1001", rowText(first, R.id.paxdetail));
        assertEquals(View.GONE, list.findViewById(R.id.booking_notfound).getVisibility());
    }

    /** H10: the standalone map screen, from an explicit intent, with its marker. */
    @Test
    public void h10MapScreen() throws Exception {
        HotelMapsActivity maps = Robolectric.buildActivity(HotelMapsActivity.class).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals("Map", fragment.getView().getContentDescription());
        // Built with no intent extras, the screen still places a marker at a fixed spot.
        Marker marker = markers(fragment).get(0);
        assertEquals("Marker in Sydney", marker.getTitle());
        assertEquals(151, marker.getPosition().longitude, 1e-6);
    }

    /** A city with no hotels and an expired search: the supplier's message, and the screen closes. */
    @Test
    public void supplierRefusalsToastAndGoBack() throws Exception {
        Intent search = searchFromHome();
        // Only the city id changes, to one for which the server finds no hotels. The copied intent
        // keeps every other extra.
        JSONObject body = new JSONObject(search.getStringExtra("mainJSON")).put("CityId", "111124");
        ShowHotels none = open(ShowHotels.class, new Intent(search).putExtra("mainJSON", body.toString()));
        waitUntil(none::isFinishing);
        assertEquals("No hotels found for this city and these guests", ShadowToast.getTextOfLatestToast());

        // A TraceId extra of HTR99 makes the details request come back as an expired search.
        Intent hotel = hotelFromResults().putExtra("TraceId", "HTR99");
        HotelDetailsPage expired = open(HotelDetailsPage.class, hotel);
        waitUntil(expired::isFinishing);
        assertEquals("Your search has expired, please search again", ShadowToast.getTextOfLatestToast());
    }

    /** A wallet that cannot cover the agent fare less the agent's capping hides Pay and shows the low-balance notice. */
    @Test
    public void lowWalletHidesPay() throws Exception {
        // A balance of 1000.00 with no credit cannot cover the 6100 fare, so the pay section stays
        // hidden.
        server.store.agent("101").put("Balance", "1000.00").put("CreditLimit", "0");
        HotelUserDetails guests = guestsWithWallet();
        waitUntil(() -> guests.findViewById(R.id.balancelowtext).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, guests.findViewById(R.id.paybtnlayout).getVisibility());
    }
}
