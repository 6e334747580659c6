/*
 * Drives the app's holiday, bus and cab screens end to end under Robolectric. Each activity is
 * built directly, and screens are chained by taking the Intent the previous screen started (opens
 * and next) and launching it as the next activity. Every test starts from the logged-in state set
 * up before it, then types into fields, clicks views, picks dates through DatePickerDialog and
 * searches city lists through the action bar's SearchView. Asynchronous results are awaited with
 * waitUntil conditions on adapter counts, dialogs or the server's stored enquiries, then asserted
 * against rows laid out by row(). Each screen is a fresh activity instance, so a helper that
 * returns a rebuilt screen must have its return value used.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Bus.BusCities;
import com.ixritec.sologob2b.sologob2b.Bus.BusHome;
import com.ixritec.sologob2b.sologob2b.Bus.BusList;
import com.ixritec.sologob2b.sologob2b.Bus.SeatLayout;
import com.ixritec.sologob2b.sologob2b.Cab.CabCityActivity;
import com.ixritec.sologob2b.sologob2b.Cab.CabMainActivity;
import com.ixritec.sologob2b.sologob2b.holiday.FourFragment;
import com.ixritec.sologob2b.sologob2b.holiday.HolidayDetail;
import com.ixritec.sologob2b.sologob2b.holiday.HolidayList;
import com.ixritec.sologob2b.sologob2b.holiday.HolidayMainActivity;
import com.ixritec.sologob2b.sologob2b.holiday.OneFragment;
import com.ixritec.sologob2b.sologob2b.holiday.SubmitHoliday;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Holidays (L1-L4), bus (B1-B3) and cab cities (B4), each from its first screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HolidayBusCabJobsTest extends StandInTest {
    /**
     * Application context, used only to build the explicit Intent for SubmitHoliday in the
     * validation test, where no earlier screen supplies one.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The splash's configuration call and a logged-in agent, as the app has them on the home screen. */
    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so each screen opens with an agent session already in place.
        logInAsDistributor();
    }

    // ---- Holidays ----

    /** L1: the enquiry form from the Travel tile; the stand-in stores the trip asked for. */
    @Test
    public void l1HolidayEnquiry() {
        HolidayMainActivity form = Robolectric.buildActivity(HolidayMainActivity.class).setup().get();
        fillEnquiry(form, "rita@example.com");
        form.findViewById(R.id.submitquery).performClick();
        // All three conditions are needed: the enquiry stored, a dialog shown, and that dialog
        // carrying the message view, since an earlier dialog such as a progress dialog may be the
        // latest one while the request is still running.
        waitUntil(() -> server.store.holidayEnquiries.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertMsgShow) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("You have submited query successfully.", text(done.findViewById(R.id.alertMsgShow)));
        // Checks every dialog shown during the test, so a progress dialog still open after the
        // response fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        JSONObject stored = server.store.holidayEnquiries.get(0);
        // The fields are joined with | so one assertion shows every mismatch at once; 20/5/2027
        // comes from updateDate(2027, 4, 20) in fillEnquiry, where the zero-based month 4 is shown
        // as 5 with no zero padding.
        assertEquals("package_request|101|Mumbai|Shimla|20/5/2027|3|9812345678",
                String.join("|", stored.optString("kind"), stored.optString("agentId"), stored.optString("origin"),
                        stored.optString("destination"), stored.optString("date"), stored.optString("person"),
                        stored.optString("mobileNo")));

        // Confirming the success dialog must finish the form and start a fresh
        // HolidayMainActivity.
        done.findViewById(R.id.btnsuccess).performClick();
        assertTrue(form.isFinishing());
        assertEquals(HolidayMainActivity.class.getName(), next(form).getComponent().getClassName());
    }

    /** L2: the packages button lists the catalogue's packages with their start prices. */
    @Test
    public void l2HolidayPackages() {
        RecyclerView list = openPackages().findViewById(R.id.recyclerviewho);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Kerala Backwaters", text(row(list, 0).findViewById(R.id.holidaynameh)));
        assertEquals("12900", text(row(list, 1).findViewById(R.id.holidaypriceh)));
    }

    /** L3: a package's details with its four tabs (itinerary and T & C looked at). */
    @Test
    public void l3PackageDetails() {
        HolidayDetail detail = openPackage(0);
        assertEquals("Kerala Backwaters", text(detail.findViewById(R.id.holiday_name)));
        assertEquals("18500", text(detail.findViewById(R.id.holiday_price)));
        assertTrue(text(detail.findViewById(R.id.holiday_short_desc)).startsWith("Five days on the backwaters"));
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals("Itinary|Inclusions|Exclusions|T & C", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText()
                + "|" + tabs.getTabAt(2).getText() + "|" + tabs.getTabAt(3).getText());

        // OneFragment is looked up through the support fragment manager; its view exists because
        // openPackage waited for the ViewPager adapter.
        RecyclerView days = fragment(detail, OneFragment.class).getView().findViewById(R.id.recycler_itenary);
        assertEquals(3, days.getAdapter().getItemCount());
        // Selecting the last tab, then idling the main looper, lets queued work run before
        // FourFragment's policy view is read.
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        assertEquals("Full refund up to 15 days before departure.",
                text(fragment(detail, FourFragment.class).getView().findViewById(R.id.policy)).trim());
    }

    /** L4: the enquiry from a package's details is stored for that package. */
    @Test
    public void l4TourEnquiry() {
        HolidayDetail detail = openPackage(1);
        // The viewdetail button starts SubmitHoliday for the package at position 1, whose stored
        // tour_ID is expected to be 302.
        detail.findViewById(R.id.viewdetail).performClick();
        SubmitHoliday form = Robolectric.buildActivity(SubmitHoliday.class, next(detail)).setup().get();
        type(form, R.id.first_name, "Asha");
        type(form, R.id.last_name, "Verma");
        type(form, R.id.mobile_number, "9898989898");
        type(form, R.id.email_holiday, "asha@example.com");
        form.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> server.store.holidayEnquiries.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertMsgShow) != null);
        assertEquals("You have submited query successfully.", text(ShadowDialog.getLatestDialog().findViewById(R.id.alertMsgShow)));
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        JSONObject stored = server.store.holidayEnquiries.get(0);
        assertEquals("tour_query|302|Asha|Verma|asha@example.com|9898989898", String.join("|", stored.optString("kind"),
                stored.optString("tour_ID"), stored.optString("custFirstName"), stored.optString("custLastName"),
                stored.optString("custEmail"), stored.optString("custMobleNo")));
    }

    /** L1 and L4 check their fields in order, then the email; nothing reaches the stand-in until they pass. */
    @Test
    public void holidayFormsRefuseMissingFieldsAndBadEmail() {
        HolidayMainActivity form = Robolectric.buildActivity(HolidayMainActivity.class).setup().get();
        // With every field empty, only the first field in order, fromh, is expected to carry an
        // error.
        form.findViewById(R.id.submitquery).performClick();
        assertEquals("Enter From", ((EditText) form.findViewById(R.id.fromh)).getError().toString());
        // Every field is now filled, but the email has no suffix after the domain, so only the
        // email check is left to fail.
        fillEnquiry(form, "rita@example");
        form.findViewById(R.id.submitquery).performClick();
        assertEquals("Invalid Email", ((EditText) form.findViewById(R.id.emailh)).getError().toString());

        // Built with its own Intent and a holiday_id extra, so no package screen is needed first.
        SubmitHoliday tour = Robolectric.buildActivity(SubmitHoliday.class, new Intent(app, SubmitHoliday.class)
                .putExtra("holiday_id", "301")).setup().get();
        type(tour, R.id.first_name, "Asha");
        tour.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter Last Name", ((EditText) tour.findViewById(R.id.last_name)).getError().toString());
        // Idles a second so that any request sent would reach the store before the emptiness
        // check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(server.store.holidayEnquiries.isEmpty());
    }

    // ---- Bus and cab ----

    /** B1: both ends of the route are picked from the bus city list, searched by two letters or more. */
    @Test
    public void b1BusCities() {
        BusHome home = Robolectric.buildActivity(BusHome.class).setup().get();
        BusCities cities = Robolectric.buildActivity(BusCities.class, opens(home, R.id.depart_location)).setup().get();
        RecyclerView list = cities.findViewById(R.id.buscities_list);
        // The full list of four cities must load before searching, or a later count could come
        // from the unfiltered list.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // A single letter must not filter: after a second of idling the count is still four.
        search(cities, "d");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, list.getAdapter().getItemCount());
        // "De" matches two cities, with Dehradun at position 1, so row 0 is Delhi.
        search(cities, "De");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Dehradun", text(row(list, 1).findViewById(R.id.bus_city_name)));
        row(list, 0).performClick();
        assertTrue(cities.isFinishing());
        // Picking a city finishes the list and hands back an Intent for BusHome; the test builds
        // that new BusHome and drops the old instance.
        home = Robolectric.buildActivity(BusHome.class, next(cities)).setup().get();
        assertEquals("Delhi", text(home.findViewById(R.id.from_bus)));

        // The destination is picked on the rebuilt home; from_bus still reading Delhi shows the
        // first pick carried through.
        home = pickBusCity(home, R.id.destination_location, "jai");
        assertEquals("Delhi", text(home.findViewById(R.id.from_bus)));
        assertEquals("Jaipur", text(home.findViewById(R.id.to_bus)));
    }

    /** B2: the search sends the picked route and the picked date (a Saturday, when the weekend bus runs too). */
    @Test
    public void b2BusSearch() {
        // On a Saturday the Delhi–Jaipur route lists two buses, the weekend one second.
        BusList buses = searchBuses("jai", nextDay(DayOfWeek.SATURDAY));
        RecyclerView list = buses.findViewById(R.id.buslist);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0), second = row(list, 1);
        // Operator, departure, arrival, fare and seat count of the first bus, joined with |.
        assertEquals("Pink City Travels|21:30|04:45|950|18", text(first.findViewById(R.id.mahalaxmitravels)) + "|"
                + text(first.findViewById(R.id.depart)) + "|" + text(first.findViewById(R.id.arrival)) + "|"
                + text(first.findViewById(R.id.busprise)) + "|" + text(first.findViewById(R.id.seats)));
        assertEquals("Weekend Express", text(second.findViewById(R.id.mahalaxmitravels)));
    }

    /** B3: the chosen bus's seat layout; tapping seats selects them, tapping again lets one go. */
    @Test
    public void b3SeatSelection() {
        // A Monday, so the bus at position 0 is the regular one.
        BusList buses = searchBuses("jai", nextDay(DayOfWeek.MONDAY));
        row(buses.findViewById(R.id.buslist), 0).performClick();
        SeatLayout seats = Robolectric.buildActivity(SeatLayout.class, next(buses)).setup().get();
        RecyclerView grid = seats.findViewById(R.id.lst_items);
        // The seat layout arrives after the screen is built, so the adapter is null until then.
        waitUntil(() -> grid.getAdapter() != null);
        // The grid has 25 cells; cells 0 and 6 are tapped below.
        assertEquals(25, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.img_seat).performClick();
        row(grid, 6).findViewById(R.id.img_seat).performClick();
        assertEquals("Book 2 seats", text(seats.findViewById(R.id.txt_seat_selected)));
        assertEquals(View.VISIBLE, row(grid, 6).findViewById(R.id.img_seat_selected).getVisibility());
        // Tapping cell 0 again lets it go: the count drops from 2 to 1, and its marker becomes
        // INVISIBLE, not GONE.
        row(grid, 0).findViewById(R.id.img_seat).performClick();
        assertEquals("Book 1 seats", text(seats.findViewById(R.id.txt_seat_selected)));
        assertEquals(View.INVISIBLE, row(grid, 0).findViewById(R.id.img_seat_selected).getVisibility());
    }

    /** B4: a cab city is picked from the searched cab city list. */
    @Test
    public void b4CabCities() {
        CabMainActivity home = Robolectric.buildActivity(CabMainActivity.class).setup().get();
        // The cab home shows Delhi in to_bus before anything is picked.
        assertEquals("Delhi", text(home.findViewById(R.id.to_bus)));
        CabCityActivity cities = Robolectric.buildActivity(CabCityActivity.class, opens(home, R.id.destination_location)).setup().get();
        RecyclerView list = cities.findViewById(R.id.cabcities_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Of the four cab cities, "ag" matches only Agra.
        search(cities, "ag");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        home = Robolectric.buildActivity(CabMainActivity.class, next(cities)).setup().get();
        assertEquals("Agra", text(home.findViewById(R.id.to_bus)));
    }

    /** B2's refusal: a day with no bus on the route shows the stand-in's message and goes back. */
    @Test
    public void busSearchOnADayWithoutServiceShowsWhyAndGoesBack() {
        // Delhi to Dehradun, a route with no bus on Tuesdays.
        BusHome home = pickBusCity(pickBusCity(Robolectric.buildActivity(BusHome.class).setup().get(),
                R.id.depart_location, "del"), R.id.destination_location, "deh");
        pickDate(home, nextDay(DayOfWeek.TUESDAY));
        BusList buses = Robolectric.buildActivity(BusList.class, opens(home, R.id.searchbuses)).setup().get();
        // BusList finishes itself on the refusal; the method reference serves as the wait
        // condition.
        waitUntil(buses::isFinishing);
        // The expected text ends with LocalDate's ISO form, yyyy-MM-dd.
        assertEquals("No buses found on this route for " + nextDay(DayOfWeek.TUESDAY), ShadowToast.getTextOfLatestToast());
    }

    // ---- shared steps ----

    private void fillEnquiry(HolidayMainActivity form, String email) {
        // Fills every enquiry field in screen order; the email is a parameter so the validation
        // test can pass a bad one.
        type(form, R.id.fromh, "Mumbai");
        type(form, R.id.destinationh, "Shimla");
        form.findViewById(R.id.departureh).performClick();
        // Clicking departureh opens a DatePickerDialog, taken as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May.
        picker.updateDate(2027, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback write the date before typing continues.
        ShadowLooper.idleMainLooper();
        type(form, R.id.noofpersonh, "3");
        type(form, R.id.emailh, email);
        type(form, R.id.mobileh, "9812345678");
    }

    /**
     * Opens HolidayList from a fresh form's searchholiday button and returns it only once its list
     * adapter is set.
     */
    private HolidayList openPackages() {
        HolidayMainActivity form = Robolectric.buildActivity(HolidayMainActivity.class).setup().get();
        HolidayList packages = Robolectric.buildActivity(HolidayList.class, opens(form, R.id.searchholiday)).setup().get();
        RecyclerView list = packages.findViewById(R.id.recyclerviewho);
        waitUntil(() -> list.getAdapter() != null);
        return packages;
    }

    /**
     * Taps hotelbook on the row at position, builds HolidayDetail from the Intent it started, and
     * returns only once the tab pager has an adapter, so tab fragments can be looked up.
     */
    private HolidayDetail openPackage(int position) {
        HolidayList packages = openPackages();
        row(packages.findViewById(R.id.recyclerviewho), position).findViewById(R.id.hotelbook).performClick();
        HolidayDetail detail = Robolectric.buildActivity(HolidayDetail.class, next(packages)).setup().get();
        ViewPager tabsPager = detail.findViewById(R.id.viewpager2);
        waitUntil(() -> tabsPager.getAdapter() != null);
        return detail;
    }

    /**
     * The query must match exactly one of the four cities, since the wait is for a count of 1;
     * with "de", for example, two match and the condition never holds. It returns a newly built
     * BusHome, so callers must go on with that screen, not the one they passed in.
     */
    private BusHome pickBusCity(BusHome home, int end, String query) {
        BusCities cities = Robolectric.buildActivity(BusCities.class, opens(home, end)).setup().get();
        RecyclerView list = cities.findViewById(R.id.buscities_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        search(cities, query);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        return Robolectric.buildActivity(BusHome.class, next(cities)).setup().get();
    }

    /**
     * Always departs from Delhi ("del") and waits for at least one row, so it suits only days with
     * a bus; the no-service test builds its search by hand.
     */
    private BusList searchBuses(String to, LocalDate date) {
        BusHome home = pickBusCity(pickBusCity(Robolectric.buildActivity(BusHome.class).setup().get(),
                R.id.depart_location, "del"), R.id.destination_location, to);
        pickDate(home, date);
        BusList buses = Robolectric.buildActivity(BusList.class, opens(home, R.id.searchbuses)).setup().get();
        RecyclerView list = buses.findViewById(R.id.buslist);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return buses;
    }

    /**
     * Turns LocalDate's one-based month into DatePicker's zero-based month, so May becomes 4, then
     * confirms and idles so the pick reaches the screen.
     */
    private static void pickDate(BusHome home, LocalDate date) {
        home.findViewById(R.id.departdateview).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts from tomorrow, so today is never chosen; nextOrSame then gives the first matching day
     * on or after tomorrow. For example, if today is a Saturday, tomorrow is Sunday and the result
     * is the following Saturday, seven days ahead.
     */
    private static LocalDate nextDay(DayOfWeek day) {
        return LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(day));
    }

    /** Types into the action bar's search view, as the city screens offer it. */
    private static void search(AppCompatActivity screen, String query) {
        // Lets queued main-looper work run before the search view is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A query with submit false changes the text as typing does, without submitting it.
        find(screen.getWindow().getDecorView(), SearchView.class).setQuery(query, false);
    }

    /**
     * Depth-first search in pre-order: it returns the first view of the type, the root included,
     * or null when none is found; a view that is not a ViewGroup checks only itself.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends Fragment> T fragment(AppCompatActivity screen, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at an exact 1080 by 8000 makes the RecyclerView bind its rows,
        // and the tall height keeps long lists such as the 25 seat cells all bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // A position with no laid-out holder gives null here, and reading itemView then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent opens(Activity screen, int id) {
        // Clicks the view, then returns the Intent that the click started.
        screen.findViewById(id).performClick();
        return next(screen);
    }

    private static Intent next(Activity screen) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each started Intent
        // is read once; it gives null when nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }


    private static String text(View view) {
        // Any view that is not a TextView throws ClassCastException here.
        return ((TextView) view).getText().toString();
    }
}
