/*
 * Robolectric tests that drive the app as a user would: from the splash screen, through the agent
 * login, to the home screen, its tabs and the screens its rows and tiles open. startApp runs the
 * splash until its configuration is stored and returns the intent it started. logIn feeds that
 * intent to AgentLogin and builds the home screen from the intent the login starts in turn. Each
 * test then taps views, idles the main looper and checks three things: the fragment in the
 * container, the intents recorded by the shadows, and the dialogs shown. The inherited server's
 * store is seeded before a screen reads it and inspected after the app writes to it.
 */
package com.ixritec.sologob2b.sologob2b;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.Agent.ManageAgents;
import com.ixritec.sologob2b.sologob2b.Bus.BusHome;
import com.ixritec.sologob2b.sologob2b.Cab.CabMainActivity;
import com.ixritec.sologob2b.sologob2b.DMT.DMTMainActivity;
import com.ixritec.sologob2b.sologob2b.DMT.TransationList;
import com.ixritec.sologob2b.sologob2b.DTH.DTHMainActivity;
import com.ixritec.sologob2b.sologob2b.Datacard.DataCardActivity;
import com.ixritec.sologob2b.sologob2b.Electricity.ElectryCItyMainActivity;
import com.ixritec.sologob2b.sologob2b.Fragment.BookingDetailsFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.HomeFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.MoreFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.PersonalDetailsFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.TransactionLogFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.WhyPartner;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelHome;
import com.ixritec.sologob2b.sologob2b.Hotel.HotelList;
import com.ixritec.sologob2b.sologob2b.Landline.LandlineMain;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeList;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeMarginSlab;
import com.ixritec.sologob2b.sologob2b.gAS.GasMainActivity;
import com.ixritec.sologob2b.sologob2b.holiday.HolidayMainActivity;
import com.ixritec.sologob2b.sologob2b.train.TrainMainActivity;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S2-S9 and S11-S13: the home shell, its tabs and the screens reached from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends StandInTest {
    /**
     * The application holds the session preferences, string resources, package manager and granted
     * permissions that the helpers and assertions share.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The splash, as the app starts: it loads the configuration and opens the login after 3 s. */
    private Intent startApp() {
        WelcomePage splash = Robolectric.buildActivity(WelcomePage.class).setup().get();
        // The splash stores its configuration asynchronously, so the test waits for the session to
        // hold API data before it advances the clock.
        waitUntil(() -> !new SessionManagement(app).getApiData().isEmpty());
        // Advancing the main looper's clock by 3 s fires the splash's delayed start of the next
        // screen; without it no intent would be recorded.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app, logs in on AgentLogin and opens the home screen it leads to. */
    private TripSarthiMainPage logIn(String mobile, String password) {
        // Building the login from the splash's intent gives it the same extras and flags the app
        // itself supplies.
        AgentLogin login = Robolectric.buildActivity(AgentLogin.class, startApp()).setup().get();
        ((EditText) login.findViewById(R.id.agent_eamilId)).setText(mobile);
        ((EditText) login.findViewById(R.id.agent_Password)).setText(password);
        login.findViewById(R.id.agent_loginButton).performClick();
        // The login finishes itself only after the server accepts the credentials, so isFinishing
        // marks a completed login.
        waitUntil(login::isFinishing);
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        return Robolectric.buildActivity(TripSarthiMainPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private TripSarthiMainPage logIn() {
        // The server knows this default account as partner 101, which s5 shows and s4 credits and
        // debits.
        return logIn("9876543210", "secret123");
    }

    /** Taps a bottom navigation tab (or any view) and lets the fragment transaction run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, such as a fragment commit;
        // without it the container would still hold the old fragment.
        ShadowLooper.idleMainLooper();
    }

    private static Object content(TripSarthiMainPage home) {
        // The result is Object so callers only test it with instanceof; it is null if no fragment
        // holds the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a view and returns the screen it asks for, after checking that the manifest declares it. */
    private Intent opens(Activity activity, int id, Class<?> screen) {
        tap(activity, id);
        // The shadow queues each started intent and hands it out once, so a tile tapped in a loop
        // never sees an earlier tile's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getComponent is null for an implicit intent, which would make this line throw rather
        // than fail the assertion.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The recorded intent alone does not show that the manifest declares the screen, so the
        // package manager must resolve it.
        assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView, or this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button of a (support library) alert dialog. */
    private static void press(Dialog dialog, int button) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        // Dismissal and the button's listener run through the main looper, so it is idled before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    private boolean updatePromptShown() {
        // ShadowDialog lists every dialog shown since its last reset, not only the visible one, so
        // an earlier prompt still counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs with a custom layout may have no standard message view, hence the null
            // check.
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().toString().equals(app.getString(R.string.update_message))) return true;
        }
        return false;
    }

    /** Waits until the version checks started so far (AsyncTasks on the serial executor) have answered. */
    private static void awaitVersionCheck() {
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks one at a time in submission order, so this marker runs
        // only after every earlier version check has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitUntil(done::get);
        // The checks post their results back to the main thread, so the looper is idled once the
        // marker has run.
        ShadowLooper.idleMainLooper();
    }

    private static String page(String url) throws Exception {
        // Fetching the URL directly shows what the server serves, independent of the WebView,
        // which records the URL but loads nothing; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void s2_homeShowsTilesAndTabs() {
        TripSarthiMainPage home = logIn();
        assertTrue(content(home) instanceof HomeFragment);
        // Each row pairs a tile's view id with the activity class that tile must start.
        Object[][] tiles = {{R.id.flight_booking, MainActivity.class}, {R.id.hotel_booking, HotelHome.class},
                {R.id.bus_booking, BusHome.class}, {R.id.holiday_booking, HolidayMainActivity.class},
                {R.id.cab_booking, CabMainActivity.class}, {R.id.recharge_booking, RechargeActivity.class},
                {R.id.gas_booking, GasMainActivity.class}, {R.id.electricity_booking, ElectryCItyMainActivity.class},
                {R.id.dth_booking, DTHMainActivity.class}, {R.id.datacard_booking, DataCardActivity.class},
                {R.id.landline_booking, LandlineMain.class}, {R.id.dmt_booking, DMTMainActivity.class}};
        for (Object[] tile : tiles) opens(home, (Integer) tile[0], (Class<?>) tile[1]);

        // This order of tabs, ending on home with profile before it, builds the history that the
        // Back steps below rely on.
        tap(home, R.id.trip_menu);
        assertTrue(content(home) instanceof TransactionLogFragment);
        tap(home, R.id.more_menu);
        assertTrue(content(home) instanceof MoreFragment);
        tap(home, R.id.profile_menu);
        assertTrue(content(home) instanceof PersonalDetailsFragment);
        tap(home, R.id.home_menu);
        assertTrue(content(home) instanceof HomeFragment);

        // Back after a tab change returns to the tab before; Back again asks to close the app.
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The tab shown before home was profile, so Back brings back PersonalDetailsFragment.
        assertTrue(content(home) instanceof PersonalDetailsFragment);
        home.onBackPressed();
        // The close prompt is a support-library dialog, as press requires.
        android.support.v7.app.AlertDialog close = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.sure_forclose), text(close.getWindow().getDecorView(), android.R.id.message));
        press(close, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void s3_updatePromptOnlyWhenTheStoreListsANewerVersion() {
        logIn();
        // With the store's default listed version no prompt may appear, so the test first lets the
        // check started at login answer.
        awaitVersionCheck();
        assertFalse(updatePromptShown());

        // The store now lists 1.1, which the test treats as newer than the installed version.
        server.store.listedAppVersion = "1.1";
        // The home screen is built straight from the splash's intent, without a login, to show
        // that it runs the version check on its own.
        TripSarthiMainPage home = Robolectric.buildActivity(TripSarthiMainPage.class, startApp()).setup().get();
        waitUntil(this::updatePromptShown);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt cannot be cancelled, so Back cannot dismiss it without a choice.
        assertFalse(shadowOf(prompt).isCancelable());
        press(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());

        // Clearing the shown dialogs keeps updatePromptShown from matching the prompt already
        // answered on the home screen.
        ShadowDialog.reset();
        AgentLogin login = Robolectric.buildActivity(AgentLogin.class).setup().get();
        waitUntil(this::updatePromptShown);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the market page of this package, read from the intent's data
        // string.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void s4_tripsTabListsTheWalletMovements() throws Exception {
        TripSarthiMainPage home = logIn();
        tap(home, R.id.trip_menu);
        View notFound = home.findViewById(R.id.booking_notfound);
        // Before any movement exists the list is empty, so the trip tab shows its not-found view.
        waitUntil(() -> notFound.getVisibility() == View.VISIBLE);

        server.store.credit("101", 1500, "Wallet top up");
        server.store.debit("101", 400, "Flight booking DEL-BOM");
        tap(home, R.id.home_menu);
        // Leaving the tab and opening it again makes it load the movements recorded after its
        // first load.
        tap(home, R.id.trip_menu);
        RecyclerView list = home.findViewById(R.id.recyclerviewl);
        waitUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // Position 1 is the second movement, the debit, so rows follow the order in which the
        // store recorded them.
        adapter.bindViewHolder(row, 1);
        assertEquals("Flight booking DEL-BOM", text(row.itemView, R.id.detail));
        assertEquals("400.00", text(row.itemView, R.id.debit));
        // The balance is traced from 25000.00 (shown in s5): 25000 + 1500 - 400 = 26100.00, with
        // two decimals.
        assertEquals("26100.00", text(row.itemView, R.id.balance));

        // Back from another tab shows the same movements again, each once.
        tap(home, R.id.more_menu);
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        RecyclerView again = home.findViewById(R.id.recyclerviewl);
        waitUntil(() -> again.getAdapter() != null);
        // A count of 4 would mean the reloaded rows were appended to the earlier ones.
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void s5_profileTabShowsTheAgentsData() {
        TripSarthiMainPage home = logIn();
        tap(home, R.id.profile_menu);
        // Without the storage permission the tab opens this app's settings page to grant it.
        assertEquals("package:" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        TextView balance = home.findViewById(R.id.balancetextview);
        // The profile data is loaded from the server, so the test waits for the balance text
        // before reading any field.
        waitUntil(() -> balance.getText().length() > 0);
        View screen = home.getWindow().getDecorView();
        assertEquals("25000.00", balance.getText().toString());
        assertEquals("5000.00", text(screen, R.id.creditlimttextview));
        assertEquals("Mumbai", text(screen, R.id.city));
        assertEquals("400001", text(screen, R.id.pine));
        assertEquals("skyroute@example.com", text(screen, R.id.profile_email));
        assertEquals("Sky Route Travels", text(screen, R.id.toolbar_title));
        // The name view holds more text before the partner id, so only its end is compared.
        assertTrue(text(screen, R.id.profile_name).endsWith("Partner ID- 101"));
    }

    @Test
    public void s6_pickedLogoIsUploaded() throws Exception {
        // With the storage permission granted the profile tab opens normally, and tapping the
        // image starts the gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TripSarthiMainPage home = logIn();
        tap(home, R.id.profile_menu);
        TextView balance = home.findViewById(R.id.balancetextview);
        waitUntil(() -> balance.getText().length() > 0);

        // The user leaves the gallery without a pick: nothing is sent.
        tap(home, R.id.profile_image);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick returns a null data intent; the app must handle it without sending
        // anything.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(server.store.logos.isEmpty());

        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x40 bitmap encoded as PNG gives real image bytes; PNG is lossless, so the quality of
        // 100 has no effect.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver now serves these bytes for the URI, which the app reads when the
        // pick returns it.
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        tap(home, R.id.profile_image);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        // The success dialog uses a custom layout, so the test waits until the latest alert dialog
        // carries its message view.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alertMsgShow) != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(done.isShowing());
        assertEquals("You have updated logo successfully.", text(done.getWindow().getDecorView(), R.id.alertMsgShow));
        String logo = server.store.agent("101").getString("AgentLogo");
        // The server names the stored logo with digits and a .png extension and records that name
        // on the agent.
        assertTrue(logo.matches("\\d+\\.png"));
        assertTrue(server.store.logos.get(logo).length > 0);
        done.findViewById(R.id.btnsuccess).performClick();
        // The success button dismisses the dialog.
        assertFalse(done.isShowing());
    }

    @Test
    public void s7_logOutReturnsToLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TripSarthiMainPage home = logIn();
        tap(home, R.id.profile_menu);
        // The logout row lies on the profile tab, which is opened first; the permission grant
        // above keeps that tab from opening the settings page.
        Intent login = opens(home, R.id.proflie_logout, AgentLogin.class);
        // The logged-in screens are closed, so Back cannot return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SessionManagement session = new SessionManagement(app);
        // Logging out clears the stored session, so a new session object reads the logged-out
        // state.
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getUserDetails().get("AgentID"));
    }

    @Test
    public void s8_moreMenuRowsOpenTheirScreens() {
        TripSarthiMainPage home = logIn();
        tap(home, R.id.more_menu);
        Object more = content(home);
        // The manage-agents row's visibility is set only once the fragment's Agent_Type field is
        // loaded, so the test reads that private field by reflection until it is non-null.
        waitUntil(() -> ReflectionHelpers.getField(more, "Agent_Type") != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.manage_agents).getVisibility());
        opens(home, R.id.manage_agents, ManageAgents.class);
        opens(home, R.id.rechargemargin, RechargeMarginSlab.class);
        opens(home, R.id.whypartnerm, WhyPartner.class);
        opens(home, R.id.hotel, HotelList.class);
        opens(home, R.id.dmt, TransationList.class);
        opens(home, R.id.recharge, RechargeList.class);
        // Each web row passes only a page slug in LoadUrl; the loader screen builds the full URL,
        // as s9 checks.
        assertEquals("about-us", opens(home, R.id.about_us, WebViewLoader.class).getStringExtra("LoadUrl"));
        assertEquals("privacy-policy", opens(home, R.id.privecypolicy, WebViewLoader.class).getStringExtra("LoadUrl"));
        assertEquals("terms-test", opens(home, R.id.tremandconditions, WebViewLoader.class).getStringExtra("LoadUrl"));
        // The flight row replaces the container's fragment instead of starting an activity.
        tap(home, R.id.flight);
        assertTrue(content(home) instanceof BookingDetailsFragment);
    }

    @Test
    public void s8_manageAgentsHiddenForAnAgentAccount() {
        // This second account is an agent account, not the default partner account.
        TripSarthiMainPage home = logIn("9123456780", "lotus456");
        tap(home, R.id.more_menu);
        View manageAgents = home.findViewById(R.id.manage_agents);
        // The row becomes GONE only after the account type has loaded, so the test waits for that
        // state instead of asserting at once.
        waitUntil(() -> manageAgents.getVisibility() == View.GONE);
    }

    @Test
    public void s9_sitePagesAreShown() throws Exception {
        TripSarthiMainPage home = logIn();
        tap(home, R.id.more_menu);
        // Each row holds the view id, the screen it opens, the page slug and the title shown on
        // the page.
        Object[][] rows = {{R.id.about_us, WebViewLoader.class, "about-us", "About Us"},
                {R.id.privecypolicy, WebViewLoader.class, "privacy-policy", "Privacy Policy"},
                {R.id.tremandconditions, WebViewLoader.class, "terms-test", "Terms And Conditions"},
                {R.id.whypartnerm, WhyPartner.class, "why-partner", "Why Partner With Us"}};
        for (Object[] row : rows) {
            // The cast is unchecked; a class outside WebViewLoader's hierarchy would fail only
            // when the built activity is assigned to page.
            @SuppressWarnings("unchecked") Class<? extends WebViewLoader> screen = (Class<? extends WebViewLoader>) row[1];
            WebViewLoader page = Robolectric.buildActivity(screen, opens(home, (Integer) row[0], screen)).setup().get();
            assertEquals(row[3], text(page.getWindow().getDecorView(), R.id.titleofview));
            WebView web = page.findViewById(R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            // The loaded URL is the server's base URL plus site/ and the slug, for example
            // site/about-us.
            assertEquals(server.baseUrl() + "site/" + row[2], url);
            assertTrue(page(url).contains("<h1>" + row[3] + "</h1>"));
            // The loading dialog stays up while the page loads; the test calls onPageFinished by
            // hand because the WebView loads nothing.
            assertTrue(page.alertboxdialog.isShowing());
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertFalse(page.alertboxdialog.isShowing());
        }
    }

    @Test
    public void s11_customerRegistration() throws Exception {
        // Running the splash stores the configuration in the session before the form sends its
        // request.
        startApp();
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.reg_username)).setText("Asha");
        ((EditText) form.findViewById(R.id.reg_lastname)).setText("Verma");
        EditText email = form.findViewById(R.id.reg_email);
        // An address without an @ fails validation, so the submit sets the valid_email error on
        // the field and sends nothing.
        email.setText("asha.verma.example.com");
        ((EditText) form.findViewById(R.id.reg_pass)).setText("asha1234");
        ((EditText) form.findViewById(R.id.reg_phone)).setText("9812345678");
        tap(form, R.id.gender_female);
        tap(form, R.id.reg_submit);
        assertEquals(app.getString(R.string.valid_email), email.getError().toString());

        email.setText("asha.verma@example.com");
        tap(form, R.id.reg_submit);
        // The form closes itself once the server accepts the registration.
        waitUntil(form::isFinishing);
        // The store keys customers by id, and the first registered customer gets id 1.
        JSONObject customer = server.store.customers.get("1");
        assertEquals("asha.verma@example.com", customer.getString("Email"));
        assertEquals("female", customer.getString("Gender"));
        assertEquals("9812345678", customer.getString("Mobile"));

        // The same email again: the app says so and opens the login.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, new Intent(app, RegisterActivity.class)).setup().get();
        // Each id is copied from the first form so that the second request repeats the same email.
        for (int[] field : new int[][]{{R.id.reg_username}, {R.id.reg_lastname}, {R.id.reg_email}, {R.id.reg_pass}, {R.id.reg_phone}}) {
            ((EditText) again.findViewById(field[0])).setText(((EditText) form.findViewById(field[0])).getText());
        }
        tap(again, R.id.gender_female);
        tap(again, R.id.reg_submit);
        // On a duplicate email the form also finishes, after showing a toast and starting the
        // login.
        waitUntil(again::isFinishing);
        assertEquals("Email ID Already Exist", ShadowToast.getTextOfLatestToast());
        assertEquals(AgentLogin.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The duplicate is rejected, so the store still holds one customer.
        assertEquals(1, server.store.customers.size());
    }

    @Test
    public void s12_cardEntryMirrorsTheCard() {
        CardDetails card = Robolectric.buildActivity(CardDetails.class, new Intent(app, CardDetails.class)).setup().get();
        EditText number = card.findViewById(R.id.card_number);
        View pay = card.findViewById(R.id.pay_secureBtn), billing = card.findViewById(R.id.billing_detailsLay);
        // With 8 digits the card is incomplete, so pay stays disabled and billing hidden.
        number.setText("41111111");
        assertFalse(pay.isEnabled());
        assertEquals(View.GONE, billing.getVisibility());
        number.setText("41111111111");
        // Digits are grouped in fours as they are typed: 11 digits give 4111 1111 111, still too
        // short to pay.
        assertEquals("4111 1111 111", number.getText().toString());
        assertFalse(pay.isEnabled());

        number.setText("4111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        // The 16 grouped digits are mirrored onto the card preview.
        assertEquals("4111 1111 1111 1111", text(card.getWindow().getDecorView(), R.id.text_card_number));
        ImageView brand = card.findViewById(R.id.card_imageType);
        // For this number the brand image is the Visa drawable, identified by the resource it was
        // created from.
        assertEquals(R.drawable.ic_visa, shadowOf(brand.getDrawable()).getCreatedFromResId());
        // Only a complete number enables pay and shows the billing section.
        assertTrue(pay.isEnabled());
        assertEquals(View.VISIBLE, billing.getVisibility());

        ((EditText) card.findViewById(R.id.card_holdername)).setText("ASHA VERMA");
        ((EditText) card.findViewById(R.id.card_experydate)).setText("1228");
        assertEquals("ASHA VERMA", text(card.getWindow().getDecorView(), R.id.text_card_holder));
        // The four typed digits 1228 appear on the preview as month/year, 12/28.
        assertEquals("12/28", text(card.getWindow().getDecorView(), R.id.text_expired_date));
        ((EditText) card.findViewById(R.id.card_holdername)).setText("");
        // Clearing the holder's name clears the preview too, so the mirror follows every edit, not
        // only the first.
        assertEquals("", text(card.getWindow().getDecorView(), R.id.text_card_holder));
    }

    @Test
    public void s13_trainTileOpensTheTrainScreen() {
        TripSarthiMainPage home = logIn();
        Intent train = opens(home, R.id.train_booking, TrainMainActivity.class);
        // The train screen must stay open when started with the home screen's intent rather than
        // finishing during setup.
        assertFalse(Robolectric.buildActivity(TrainMainActivity.class, train).setup().get().isFinishing());
    }
}
