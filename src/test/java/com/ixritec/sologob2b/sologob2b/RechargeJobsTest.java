/*
 * Exercises the recharge and bill-payment screens under Robolectric. Each test reaches its form
 * through a tile on TripSarthiMainPage, then follows the started intents to the confirm fragment
 * and ResponseActivity. The helpers compose: open starts from the main page, next builds whichever
 * activity was just started, mobileForm and confirmAndPay cover the shared steps, and
 * rechargeMobile joins them. The inherited server's store is read back for recharges, the agent's
 * balance, balance logs and the SMS outbox, and some tests hold its lock to keep it from answering
 * for a while. A ContentProvider subclass serves the device contacts, and a JSONObject subclass
 * keeps one booking from ever turning Success.
 */
package com.ixritec.sologob2b.sologob2b;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.DTH.DTHMainActivity;
import com.ixritec.sologob2b.sologob2b.Datacard.DataCardActivity;
import com.ixritec.sologob2b.sologob2b.Electricity.ElectryCItyMainActivity;
import com.ixritec.sologob2b.sologob2b.Electricity.FetchBillDetail;
import com.ixritec.sologob2b.sologob2b.Landline.LandlineMain;
import com.ixritec.sologob2b.sologob2b.Recharge.BrowserPlan;
import com.ixritec.sologob2b.sologob2b.Recharge.ContactsPickerActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeDetail;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeList;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeMarginSlab;
import com.ixritec.sologob2b.sologob2b.Recharge.ResponseActivity;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.rechargeInfo;
import com.ixritec.sologob2b.sologob2b.Recharge.fragments.RechargeConfirmDetailsFragment;
import com.ixritec.sologob2b.sologob2b.gAS.GasMainActivity;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest extends StandInTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The splash's configuration call and the login's session, as the app makes them. */
    @Before
    public void logIn() throws Exception {
        logInAsDistributor();
    }

    /** Opens the main page, taps the tile (on the More tab when more is set) and starts the screen it asks for. */
    private <T extends Activity> T open(boolean more, int tile, Class<T> screen) {
        // Each call builds a fresh main page, so one test can open several forms, each from a
        // clean screen.
        TripSarthiMainPage main = Robolectric.buildActivity(TripSarthiMainPage.class).setup().get();
        // Tiles on the More tab appear only once that tab is selected, hence the wait below for
        // the tile's view.
        if (more) ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_bar)).setSelectedItemId(R.id.more_menu);
        waitUntil(() -> main.findViewById(tile) != null);
        main.findViewById(tile).performClick();
        return next(main, screen);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the started intent at once, without waiting, so the tap before this call must have
        // started the screen synchronously. If the wrong screen came, the assertion names both
        // classes.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }



    private static void select(Activity screen, String entry) {
        Spinner operators = screen.findViewById(R.id.operatorSelector);
        // The operator list arrives from the server, so the spinner can be empty right after the
        // screen opens.
        waitUntil(() -> operators.getAdapter() != null && operators.getAdapter().getCount() > 0);
        // Compares each item's string form with the entry. If several match, the last one wins,
        // and if none matches, the assertion below fails.
        for (int i = 0; i < operators.getAdapter().getCount(); i++) {
            if (String.valueOf(operators.getAdapter().getItem(i)).equals(entry)) operators.setSelection(i);
        }
        assertEquals(entry, String.valueOf(operators.getSelectedItem()));
    }

    /** The mobile form filled as a user types: four digits (the operator lookup), the rest, then the amount. */
    private RechargeActivity mobileForm(String number) {
        RechargeActivity form = open(false, R.id.recharge_booking, RechargeActivity.class);
        Spinner operators = form.findViewById(R.id.operatorSelector);
        // Waits for the operator adapter, so the number lookup has a list to pick from.
        waitUntil(() -> operators.getAdapter() != null);
        // The first four digits go in alone so the form sees a four-digit number, the point at
        // which the operator lookup runs. Append then adds the rest as further typing rather than
        // replacing the text.
        type(form, R.id.recharge_no, number.substring(0, 4));
        ((EditText) form.findViewById(R.id.recharge_no)).append(number.substring(4));
        return form;
    }

    /** On the confirm fragment, once the balance is in: Continue, and the result screen until it settles. */
    private ResponseActivity confirmAndPay(FragmentActivity host) {
        // The fragment's agent balance fills in after a request. Continue tapped before that is
        // ignored, as r1 shows.
        waitUntil(() -> host.findViewById(R.id.agentbalance) != null && !text(host, R.id.agentbalance).isEmpty());
        host.findViewById(R.id.continue_button).performClick();
        ResponseActivity result = next(host, ResponseActivity.class);
        // The result screen counts as settled once the transaction id line is filled, which for a
        // pending operator happens only at the end of its wait.
        waitUntil(() -> !text(result, R.id.transid).isEmpty());
        return result;
    }

    private ResponseActivity rechargeMobile(String number, String amount) {
        RechargeActivity form = mobileForm(number);
        type(form, R.id.recharge_amt, amount);
        form.findViewById(R.id.recharge_btn).performClick();
        return confirmAndPay(form);
    }

    private JSONObject recharge(String bookingId) {
        // Null until the server has stored a recharge under that id.
        return server.store.recharges.get(bookingId);
    }

    /** The result screen says the bill is paid, and the stand-in stored the first recharge as done, of the given type. */
    private void assertPaid(ResponseActivity result, String type) throws Exception {
        assertEquals("Bill Paid SuccessFully Done.", text(result, R.id.alertMsgShow));
        // Each test that calls this books exactly one recharge, which is always stored as 5001.
        assertEquals(type, recharge("5001").getString("reculst_mobile_account_type"));
        assertEquals("Success", recharge("5001").getString("reculst_status"));
    }

    private String balance() throws Exception {
        return server.store.agent("101").getString("Balance");
    }

    /** R1: a prepaid recharge; the operator is found from the first four digits; a blank amount is refused first. */
    @Test
    public void r1MobileRecharge() throws Exception {
        // While the store's lock is held here, the form gets no answer until the block ends.
        synchronized (server.store) { // the stand-in answers nothing yet: no operator to pick
            RechargeActivity early = open(false, R.id.recharge_booking, RechargeActivity.class);
            type(early, R.id.recharge_no, "9820123456");
            type(early, R.id.recharge_amt, "269");
            early.findViewById(R.id.recharge_btn).performClick();
            assertEquals("Please select an operator", ShadowToast.getTextOfLatestToast());
        }
        RechargeActivity form = mobileForm("9820123456");
        Spinner operators = form.findViewById(R.id.operatorSelector);
        // The number's first four digits lead the form to choose Vi by itself, with no select
        // call.
        waitUntil(() -> "Vi".equals(String.valueOf(operators.getSelectedItem())));
        form.findViewById(R.id.recharge_btn).performClick();
        // With an operator chosen, a missing amount is the next thing refused.
        assertEquals("Please enter a valid Rechage Amount", ShadowToast.getTextOfLatestToast());

        type(form, R.id.recharge_amt, "269");
        synchronized (server.store) { // Continue before the balance is in does nothing
            form.findViewById(R.id.recharge_btn).performClick();
            // The confirm details appear at once, before any answer, which is why Continue can
            // already be tapped.
            waitUntil(() -> form.findViewById(R.id.rechargeDetails) != null);
            form.findViewById(R.id.continue_button).performClick();
            assertNull(shadowOf(form).peekNextStartedActivity());
        }
        assertEquals("Service Type : Prepaid\nService Number : 9820123456\nService Operator : Vi\nchargeable Amount : Rs. 269",
                text(form, R.id.rechargeDetails));
        // Rebuilt by the system after another screen made its own confirm, it keeps its recharge.
        RechargeConfirmDetailsFragment.newInstance(new rechargeInfo("dth", "0151234567", "", "Dish TV", "350", "DTV"));
        Bundle state = new Bundle();
        // Saves the form's state as the system would before rebuilding it, and the new activity is
        // then set up from that bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(form, state);
        RechargeActivity rebuilt = Robolectric.buildActivity(RechargeActivity.class, form.getIntent()).setup(state).get();
        assertEquals(text(form, R.id.rechargeDetails), text(rebuilt, R.id.rechargeDetails));
        // 260.93 is the net amount the wallet is charged for the 269 recharge.
        waitUntil(() -> text(form, R.id.ShowSNFtext).equals("Rs. 260.93"));
        ResponseActivity result = confirmAndPay(form);

        assertEquals("Recharge Sucessfully Done.", text(result, R.id.alertMsgShow));
        assertEquals("Order Id : 5001", text(result, R.id.transid));
        assertEquals("Success", recharge("5001").getString("reculst_status"));
        assertEquals("VI", recharge("5001").getString("reculst_operator_id"));
        // 24739.07 is 25000.00, the balance that refusedRechargeIsRefunded returns to, less the
        // 260.93 charged.
        assertEquals("24739.07", balance());
        assertEquals("Recharge (ID-5001)", server.store.balanceLogs.get("101").get(0).getString("balance_log_detail"));
        waitUntil(() -> !server.store.smsOutbox.isEmpty());
        // The SMS goes to 9876543210, not to the recharged number.
        assertEquals("9876543210", server.store.smsOutbox.get(0).getString("mobile"));
        assertTrue(server.store.smsOutbox.get(0).getString("message").contains("Rs 260.93 deducted to recharge and Your remaining balance is Rs 29739.07"));
    }

    /** R2: at ten digits the plans link shows; the tapped plan's amount comes back into the form. */
    @Test
    public void r2BrowsePlans() {
        RechargeActivity form = mobileForm("9876012345");
        View link = form.findViewById(R.id.browsplan);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // The request intent is peeked before next takes it off the queue, because receiveResult
        // needs that same intent to match the request.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        BrowserPlan plans = next(form, BrowserPlan.class);
        RecyclerView list = plans.findViewById(R.id.PlanList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // Laying out the list binds its rows, so a view holder exists to click.
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second of the three plans, and its amount, 549, is what comes back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(plans.isFinishing());
        // The result is not delivered by itself. Handing the plans screen's result intent to the
        // form runs the form's result handling.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("549", text(form, R.id.recharge_amt));
    }

    /** The device's contacts, as the host gives them: one with a number, one without. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The contacts table is answered by path, and any other query is treated as the phone
            // lookup.
            if (uri.getPath().startsWith("/contacts")) {
                // Office has has_phone_number 0, so only Asha Rao ends up listed by the picker.
                MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                contacts.addRow(new Object[]{"1", "Asha Rao", "1"});
                contacts.addRow(new Object[]{"2", "Office", "0"});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"data1", "contact_id", "display_name"});
            // args[0] is the contact id from the phone query's selection, so that query must carry
            // selection args. Only contact 1 has a phone row.
            if ("1".equals(args[0])) phones.addRow(new Object[]{"+91 98200-12345", "1", "Asha Rao"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            // No types, inserts or changes are served; only the queries matter to the picker.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** R3: a touch on the field's contacts icon asks for the permission (refused first), then the picked number comes back cleaned. */
    @Test
    public void r3PickNumberFromContacts() {
        // Registers the provider under the contacts authority, so the picker's queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        RechargeActivity form = open(false, R.id.recharge_booking, RechargeActivity.class);
        EditText number = form.findViewById(R.id.recharge_no);
        Fragment fragment = form.getSupportFragmentManager().findFragmentById(R.id.rechargeParent);
        // An ACTION_UP one pixel inside the field's right edge lands on its contacts icon. The
        // field reacts to that touch, not to a click.
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getRight() - 1, 5, 0));
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with a result of -1, PackageManager.PERMISSION_DENIED, brings up the
        // refusal toast.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't proceed further"));
        // An empty result, which Android gives when the request is interrupted, must be handled
        // without failing.
        fragment.onRequestPermissionsResult(1, new String[0], new int[0]);

        // Granting the permission on the application lets the second touch go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getRight() - 1, 5, 0));
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        ContactsPickerActivity picker = next(form, ContactsPickerActivity.class);
        RecyclerView list = picker.findViewById(R.id.contactList);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        assertEquals("Asha Rao", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contacts_name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // +91 98200-12345 comes back as 9820012345, with the country code, space and hyphen
        // removed.
        assertEquals("9820012345", number.getText().toString());
    }

    /** R4: DTH; the account number picks its operator, which confirms later: the result screen waits, then shows its id. */
    @Test
    public void r4DthRecharge() throws Exception {
        DTHMainActivity form = open(false, R.id.dth_booking, DTHMainActivity.class);
        // Tata Play is picked by hand first, and typing the account number then replaces it with
        // Dish TV, so the lookup wins over the manual choice.
        select(form, "TSK - Tata Play");
        type(form, R.id.dthaccount_no, "0151");
        ((EditText) form.findViewById(R.id.dthaccount_no)).append("234567");
        Spinner operators = form.findViewById(R.id.operatorSelector);
        waitUntil(() -> "DTV - Dish TV".equals(String.valueOf(operators.getSelectedItem())));
        type(form, R.id.recharge_amt, "350");
        form.findViewById(R.id.recharge_btn).performClick();
        // With the account and amount given, the missing phone number is what gets refused.
        assertEquals("Please enter a valid Phone Number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.dthmobile_no, "9820012345");
        form.findViewById(R.id.recharge_btn).performClick();
        ResponseActivity result = confirmAndPay(form);

        assertPaid(result, "dth");
        assertEquals("Oprator ID : OP880001", text(result, R.id.opratior_id));
        // 350 on Dish TV leaves 24657.00, a charge of 343 from the 25000.00 start.
        assertEquals("24657.00", balance());
    }

    /** An operator that keeps answering "pending": the seventh answer ends the wait and says so. */
    @Test
    public void operatorThatStaysPending() throws Exception {
        DTHMainActivity form = open(false, R.id.dth_booking, DTHMainActivity.class);
        select(form, "DTV - Dish TV");
        type(form, R.id.dthaccount_no, "0151234567");
        type(form, R.id.recharge_amt, "350");
        type(form, R.id.dthmobile_no, "9820012345");
        form.findViewById(R.id.recharge_btn).performClick();
        waitUntil(() -> form.findViewById(R.id.agentbalance) != null && !text(form, R.id.agentbalance).isEmpty());
        form.findViewById(R.id.continue_button).performClick();
        ResponseActivity result = next(form, ResponseActivity.class);
        // Waits until the server has stored the recharge, so there is a booking to wrap.
        waitUntil(() -> recharge("5001") != null);
        // The swap happens under the store's lock, so the server cannot update the booking halfway
        // through it.
        synchronized (server.store) {
            // From here on the server's status updates cannot set Success, so the operator keeps
            // answering pending.
            server.store.recharges.put("5001", new NeverConfirmed(recharge("5001")));
        }
        waitUntil(() -> !text(result, R.id.transid).isEmpty());

        assertEquals("Operator in Pending", text(result, R.id.alertMsgShow));
        assertEquals("Order Id : 5001", text(result, R.id.transid));
        assertEquals("Pending", recharge("5001").getString("reculst_status"));
    }

    /** A booking that the operator never confirms: its status takes no "Success". */
    private static class NeverConfirmed extends JSONObject {
        NeverConfirmed(JSONObject booking) throws JSONException {
            // Copies the booking through its JSON text, so later changes go to this copy.
            super(booking.toString());
        }

        @Override
        public JSONObject put(String name, Object value) throws JSONException {
            // Any put whose value is Success is dropped and returns this object; every other key
            // and value is stored as usual.
            return "Success".equals(value) ? this : super.put(name, value);
        }
    }

    /** R5: datacard; the operator is picked from the number's first four digits. */
    @Test
    public void r5DatacardRecharge() throws Exception {
        DataCardActivity form = open(false, R.id.datacard_booking, DataCardActivity.class);
        select(form, "JDC - JioFi");
        type(form, R.id.dcardaccount_no, "8899");
        ((EditText) form.findViewById(R.id.dcardaccount_no)).append("012345");
        type(form, R.id.recharge_amt, "199");
        form.findViewById(R.id.recharge_btn).performClick();
        ResponseActivity result = confirmAndPay(form);

        assertPaid(result, "Datacard");
    }

    /** R6: landline bill; the empty reference number is marked first. */
    @Test
    public void r6LandlineBill() throws Exception {
        LandlineMain form = open(false, R.id.landline_booking, LandlineMain.class);
        select(form, "BSL - BSNL Landline");
        type(form, R.id.acount_no, "02226541234");
        type(form, R.id.bill_amount, "799");
        form.findViewById(R.id.submite).performClick();
        // Submitting with no reference number marks that field and goes no further.
        assertEquals("Enter valid no", ((EditText) form.findViewById(R.id.ref_no)).getError().toString());
        type(form, R.id.ref_no, "9820012345");
        form.findViewById(R.id.submite).performClick();
        ResponseActivity result = confirmAndPay(form);

        assertPaid(result, "Landline");
    }

    /** Fetches the bill for the operator and account from the given form, and checks what it shows. */
    private FetchBillDetail fetchBill(Activity form, String operator, String account, String name, String due) {
        select(form, operator);
        type(form, R.id.acount_no, account);
        form.findViewById(R.id.submite).performClick();
        // The submit tap starts FetchBillDetail directly, and the consumer name fills in once the
        // bill answer arrives.
        FetchBillDetail bill = next(form, FetchBillDetail.class);
        waitUntil(() -> !text(bill, R.id.consumername).isEmpty());
        assertEquals(name, text(bill, R.id.consumername));
        assertEquals(due, text(bill, R.id.billamount));
        return bill;
    }

    /** R7: electricity: fetch the bill, pay it; asked again, nothing is due. */
    @Test
    public void r7ElectricityBill() throws Exception {
        ElectryCItyMainActivity form = open(false, R.id.electricity_booking, ElectryCItyMainActivity.class);
        // The reference number is typed before calling fetchBill, which does not touch that field.
        type(form, R.id.ref_no, "BU-4521");
        FetchBillDetail bill = fetchBill(form, "MSEB - Mahavitaran", "170012345678", "Anita Desai", "1450.00");
        assertEquals("MSEB-2612-0045", text(bill, R.id.consumerid));
        bill.findViewById(R.id.paybillbtn).performClick();
        ResponseActivity result = confirmAndPay(bill);

        assertPaid(result, "Electricity");
        // The fare stored is the bill's due amount.
        assertEquals("1450.00", recharge("5001").getString("reculst_customer_fare"));
        // Submitting the same form again fetches the bill once more, and this time it is already
        // paid.
        form.findViewById(R.id.submite).performClick();
        next(form, FetchBillDetail.class);
        waitUntil(() -> "No bill due for this consumer number".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** R8: gas: fetch the bill (no reference number) and pay it. */
    @Test
    public void r8GasBill() throws Exception {
        GasMainActivity form = open(false, R.id.gas_booking, GasMainActivity.class);
        FetchBillDetail bill = fetchBill(form, "MGL - Mahanagar Gas", "500012345", "Kiran Patil", "640.00");
        bill.findViewById(R.id.paybillbtn).performClick();
        ResponseActivity result = confirmAndPay(bill);

        assertPaid(result, "Gas");
    }

    /** R9: the history lists the recharge just made, and its detail screen shows it. */
    @Test
    public void r9RechargeHistoryAndDetail() {
        // A 299 recharge on 9876012345, a number the detail screen shows under operator AT.
        rechargeMobile("9876012345", "299");
        RechargeList history = open(true, R.id.recharge, RechargeList.class);
        RecyclerView list = history.findViewById(R.id.rechargelist);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("9876012345", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals("Success", ((TextView) row.findViewById(R.id.status)).getText().toString());
        row.findViewById(R.id.viewdetailr).performClick();

        RechargeDetail detail = next(history, RechargeDetail.class);
        assertEquals("OP880001", text(detail, R.id.refidr));
        assertEquals("AT", text(detail, R.id.opratoridr));
        assertEquals("Airtel", text(detail, R.id.opratorairtel));
        assertEquals("299", text(detail, R.id.recharger));
        // The commission is 2.5% of 299 = 7.475, shown rounded to 7.48, the Airtel rate that r10
        // lists.
        assertEquals("7.48", text(detail, R.id.comissionr));
    }

    /** R10: the margin slab lists each active operator with the commission getRechargeFare applies. */
    @Test
    public void r10MarginSlab() {
        RechargeMarginSlab slab = open(true, R.id.rechargemargin, RechargeMarginSlab.class);
        RecyclerView list = slab.findViewById(R.id.rechargemarginslab);
        waitUntil(() -> list.getAdapter() != null);
        // Twelve rows, one for each active operator.
        assertEquals(12, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Airtel", ((TextView) first.findViewById(R.id.rechargename)).getText().toString());
        // The rate and its kind share one text view, separated by a newline.
        assertEquals("2.50\nPercent", ((TextView) first.findViewById(R.id.rechargeCommission)).getText().toString());
    }

    /** An amount that is no plan of the operator fails at the operator, and the wallet gets the fare back. */
    @Test
    public void refusedRechargeIsRefunded() throws Exception {
        // 123 is not an Airtel plan, so the operator refuses it.
        ResponseActivity result = rechargeMobile("9876012345", "123");

        assertEquals("Failed ...\nInvalid recharge amount for Airtel", text(result, R.id.alertMsgShow));
        assertEquals("Fail", recharge("5001").getString("reculst_status"));
        assertEquals("25000.00", balance());
        // Log 0 is the debit and log 1 the refund, which brings the balance back to 25000.00.
        assertEquals("Refund Recharge (ID-5001)", server.store.balanceLogs.get("101").get(1).getString("balance_log_detail"));
    }

    /** Too little money (after capping), or no answer on the agent's data, hides Continue; without any recharge the history says none found. */
    @Test
    public void lowBalanceStopsAndEmptyHistory() throws Exception {
        // With 200.00, no credit and a 100.00 capping, the 299 recharge cannot be covered.
        server.store.agent("101").put("Balance", "200.00").put("CreditLimit", "0.00").put("agentCapping", "100.00");
        RechargeActivity form = mobileForm("9876012345");
        type(form, R.id.recharge_amt, "299");
        form.findViewById(R.id.recharge_btn).performClick();
        waitUntil(() -> form.findViewById(R.id.lowbalancemsg) != null && form.findViewById(R.id.lowbalancemsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.continue_button).getVisibility());

        RechargeList history = open(true, R.id.recharge, RechargeList.class);
        waitUntil(() -> history.findViewById(R.id.booking_notfound).getVisibility() == View.VISIBLE);
        // Nothing reached the server's recharges, so the history is empty because no recharge
        // exists.
        assertTrue(server.store.recharges.isEmpty());

        // With the agent database out of reach, Continue goes too, once the request fails.
        RechargeActivity cut = mobileForm("9876012345");
        type(cut, R.id.recharge_amt, "299");
        // Stopping the server before the tap makes the agent request fail.
        server.stop();
        cut.findViewById(R.id.recharge_btn).performClick();
        waitUntil(() -> cut.findViewById(R.id.continue_button) != null && cut.findViewById(R.id.continue_button).getVisibility() == View.GONE);
    }

    /** A consumer number the board does not know: the fetch shows the error, and OK leaves the bill screen. */
    @Test
    public void unknownConsumerNumber() {
        ElectryCItyMainActivity form = open(false, R.id.electricity_booking, ElectryCItyMainActivity.class);
        select(form, "BEST - BEST Mumbai");
        type(form, R.id.acount_no, "880000000000");
        form.findViewById(R.id.submite).performClick();
        FetchBillDetail bill = next(form, FetchBillDetail.class);
        // The error arrives as a toast after the fetch, and the pay button stays disabled.
        waitUntil(() -> "Invalid consumer number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bill.findViewById(R.id.paybillbtn).isEnabled());
        // btnsuccess is the OK button of the error dialog, and it closes the bill screen.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnsuccess).performClick();
        assertTrue(bill.isFinishing());
    }
}
