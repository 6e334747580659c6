/*
 * Runs the app's money-transfer screens under Robolectric against the HTTP server that StandInTest
 * provides, and checks both what each screen shows and what the server's store records. Tests that
 * need existing customers or beneficiaries create them first by posting straight to the server's
 * endpoints through seedCustomer and post. The tests then click through the screens. next takes
 * each intent the app starts and builds the following screen from it, so screens are chained by
 * their intents. Server replies and snackbars arrive later, so checks poll with waitUntil. OTPs
 * are read back from the SMS outbox the server keeps.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.DMT.AddBeneficiary;
import com.ixritec.sologob2b.sologob2b.DMT.AddBeneficiaryByCusActivity;
import com.ixritec.sologob2b.sologob2b.DMT.BeneficiaryList;
import com.ixritec.sologob2b.sologob2b.DMT.ConformDMTTransation;
import com.ixritec.sologob2b.sologob2b.DMT.CustomerAddModify;
import com.ixritec.sologob2b.sologob2b.DMT.CustomerList;
import com.ixritec.sologob2b.sologob2b.DMT.DMTMainActivity;
import com.ixritec.sologob2b.sologob2b.DMT.DMTSuccessFullActivity;
import com.ixritec.sologob2b.sologob2b.DMT.SendMoney;
import com.ixritec.sologob2b.sologob2b.DMT.TransationList;
import com.ixritec.sologob2b.sologob2b.DMT.TransationViewDetail;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money transfer jobs D1-D8, from the DMT screen the Payment tile opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmtJobsTest extends StandInTest {
    /**
     * MOBILE is the customer number most tests register. ACCOUNT is the beneficiary account that
     * the list, send and transaction screens must echo.
     */
    private static final String MOBILE = "9000000001", ACCOUNT = "50100123456789";
    /**
     * Intents the app starts are read from this application's shadow, so one instance serves every
     * screen in a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The configuration the splash loads and the session AgentLogin makes for agent 101. */
    @Before
    public void logIn() {
        // Runs before every test, so each test starts with agent 101's session and configuration.
        logInAsDistributor();
    }

    /** D1: Payment tile, add customer; an e-mail without "@" is refused, then the OTP from the SMS verifies. */
    @Test
    public void d1AddCustomerWithOtp() {
        // setup() takes the home screen through create, start and resume, so its tiles are live
        // before the click.
        TripSarthiMainPage home = Robolectric.buildActivity(TripSarthiMainPage.class).setup().get();
        home.findViewById(R.id.dmt_booking).performClick();
        next(DMTMainActivity.class).findViewById(R.id.addcustomer).performClick();
        CustomerAddModify form = next(CustomerAddModify.class);
        // The address here has no "@", so the first submit is refused before anything reaches the
        // server.
        fillCustomerForm(form, "asha.example.com");
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "Enter valid E-mail Id !!".equals(snackbar(form)));
        // The refused submit posted nothing, so the store still holds no customer.
        assertTrue(server.store.dmtCustomers.isEmpty());

        type(form, R.id.edt_contact_email, "asha@example.com");
        form.findViewById(R.id.submit_btn).performClick();
        // The OTP dialog appears only after the server has answered and sent the SMS, so the test
        // polls for it.
        waitUntil(() -> otpDialog() != null);
        // lastOtp takes the code from the newest SMS sent to MOBILE, which is the one this submit
        // triggered.
        type(otpDialog(), R.id.txt_pin_entry, lastOtp(MOBILE));
        otpDialog().findViewById(R.id.verifyOtp).performClick();
        waitUntil(() -> "Added SuccessFully !!!".equals(snackbar(form)));
        JSONObject customer = server.store.dmtCustomers.get(0);
        // fields joins the values in the order given, so one string comparison checks seven
        // columns. 101 is the agent the session belongs to.
        assertEquals("Asha|Rao|asha@example.com|400050|101|Success|Active", fields(customer, "dmcusli_first_name",
                "dmcusli_last_name", "dmcusli_email", "dmcusli_pin", "dmcusli_agent_id", "dmcusli_otp_verification", "dmcusli_status"));
        // Idling the looper for five seconds lets the delayed move after the success snackbar run,
        // so next can find the customer list intent.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        next(CustomerList.class);
    }

    /** D2: a list row's Edit opens the filled form; the address must be typed again, then the change is saved. */
    @Test
    public void d2EditCustomer() throws Exception {
        // The customer is seeded unverified so its row offers Edit on btn1, as d3 shows.
        seedCustomer(MOBILE, false);
        CustomerList list = openTile(R.id.customerlist, CustomerList.class);
        row(list, R.id.recyclerview, 0).findViewById(R.id.btn1).performClick();
        CustomerAddModify form = next(CustomerAddModify.class);
        assertEquals("Edit Costumer", text(form, R.id.toolbar_title));
        assertEquals("Asha", text(form, R.id.edt_first_name));
        assertEquals(MOBILE, text(form, R.id.edt_contact_number));
        // In edit mode the mobile field cannot take focus, so the number itself cannot be changed.
        assertFalse(form.findViewById(R.id.edt_contact_number).isFocusable());
        form.findViewById(R.id.submit_btn).performClick();
        // The edit form is filled without the address, so an unchanged submit stops at the
        // Address1 check.
        waitUntil(() -> "Enter valid contact Address1 !!".equals(snackbar(form)));

        type(form, R.id.edt_last_name, "Rao-Menon", R.id.edt_contact_address1, "9 Sea View", R.id.edt_contact_address2, "Worli",
                R.id.edt_contact_city, "Mumbai", R.id.edt_contact_state, "Maharashtra", R.id.edt_contact_country, "India",
                R.id.edt_contact_pincide, "400018");
        form.findViewById(R.id.submit_btn).performClick();
        // The save is confirmed on the server record instead of the screen, because the test polls
        // until the new last name is stored.
        waitUntil(() -> "Rao-Menon".equals(server.store.dmtCustomers.get(0).optString("dmcusli_last_name")));
        assertEquals("9 Sea View|400018|" + MOBILE, fields(server.store.dmtCustomers.get(0), "dmcusli_address1", "dmcusli_pin", "dmcusli_mobile"));
        next(CustomerList.class);
    }

    /** D3: the list shows each customer's actions by status; a wrong OTP is refused; Resend OTP, then the new OTP verifies. */
    @Test
    public void d3CustomerListResendAndVerifyOtp() throws Exception {
        // The verified customer is seeded first, so it takes row 0 and store index 0. MOBILE,
        // seeded second, is row 1 and index 1.
        seedCustomer("9000000002", true);
        seedCustomer(MOBILE, false);
        CustomerList list = openTile(R.id.customerlist, CustomerList.class);
        View verified = row(list, R.id.recyclerview, 0), pending = row(list, R.id.recyclerview, 1);
        // buttons() writes "gone" for a hidden btn3, so this shows that a verified customer has no
        // third action.
        assertEquals("Add Beneficiary|Fetch Beneficiary|gone|Active", buttons(verified));
        assertEquals("Edit|Verify OTP|Resend OTP|Inactive", buttons(pending));
        pending.findViewById(R.id.btn2).performClick();
        type(otpDialog(), R.id.txt_pin_entry, wrongOtp(MOBILE));
        otpDialog().findViewById(R.id.verifyOtp).performClick();
        // On the list, a wrong OTP is reported by a toast. The add form reports the same error in
        // a snackbar.
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // The outbox size is taken before Resend, so the next assertion proves that exactly one
        // new SMS went out.
        int sent = server.store.smsOutbox.size();

        pending.findViewById(R.id.btn3).performClick();
        waitUntil(() -> otpDialog() != null);
        assertEquals(sent + 1, server.store.smsOutbox.size());
        type(otpDialog(), R.id.txt_pin_entry, lastOtp(MOBILE));
        otpDialog().findViewById(R.id.verifyOtp).performClick();
        waitUntil(() -> "Added Successfully !!".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is MOBILE's record because it was seeded second.
        assertEquals("Success|Active", fields(server.store.dmtCustomers.get(1), "dmcusli_otp_verification", "dmcusli_status"));
        // Waits for the list to be shown again after verification, so row 1 is rebuilt with the
        // verified actions.
        waitUntil(() -> list.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        assertEquals("Add Beneficiary", text(row(list, R.id.recyclerview, 1), R.id.btn1));
    }

    /** D4: the Add beneficiary tile finds a customer by mobile; an unknown number is refused. */
    @Test
    public void d4FindCustomerByMobile() throws Exception {
        seedCustomer(MOBILE, true);
        AddBeneficiaryByCusActivity search = openTile(R.id.addbeneficiary, AddBeneficiaryByCusActivity.class);
        assertEquals("Add beneficiary", text(search, R.id.toolbar_title));
        type(search, R.id.customer_number, "9999999999");
        search.findViewById(R.id.submit_btn).performClick();
        // A number with no matching customer is refused with this snackbar, and no screen is
        // started.
        waitUntil(() -> "Failed to save details".equals(snackbar(search)));

        type(search, R.id.customer_number, MOBILE);
        search.findViewById(R.id.submit_btn).performClick();
        // peekNextStartedActivity does not consume the intent, so next can still take it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        AddBeneficiary add = next(AddBeneficiary.class);
        assertEquals("Customer Name : Asha Rao", text(add, R.id.customerName));
        assertEquals("Customer Status : Active", text(add, R.id.customerstatus));
    }

    /** D5: a verified customer's Add Beneficiary: active banks offered, an empty IFSC refused, the beneficiary saved. */
    @Test
    public void d5AddBeneficiary() throws Exception {
        // The returned id is kept to check that the beneficiary record points to this customer.
        String customerId = seedCustomer(MOBILE, true);
        CustomerList list = openTile(R.id.customerlist, CustomerList.class);
        row(list, R.id.recyclerview, 0).findViewById(R.id.btn1).performClick();
        AddBeneficiary form = next(AddBeneficiary.class);
        Spinner banks = form.findViewById(R.id.bankSelector);
        // The spinner gets its adapter only after the bank list reply arrives.
        waitUntil(() -> banks.getAdapter() != null);
        // Five banks are offered, and the first entry is the one asserted by name on the next
        // line.
        assertEquals(5, banks.getAdapter().getCount());
        assertEquals("Axis Bank", banks.getAdapter().getItem(0));
        // Index 1 selects the second bank, whose name is expected in the saved record.
        banks.setSelection(1);
        type(form, R.id.edt_name, "Vikram Shah", R.id.edt_contact_number, "9811111111",
                R.id.edt_contact_account_number, ACCOUNT, R.id.edt_account_type, "Savings", R.id.edt_contact_remark, "rent");
        form.findViewById(R.id.submit_btn).performClick();
        // Every other field is filled, so the empty IFSC is the only reason for this refusal.
        waitUntil(() -> "Enter valid IFSC Code !!".equals(snackbar(form)));

        type(form, R.id.edt_ifsc_code, "HDFC0000123");
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "Updated Successfully".equals(snackbar(form)));
        // dmtbene_id is 1 because this is the first beneficiary in the store. The agent id comes
        // from the session.
        assertEquals("1|" + customerId + "|Vikram Shah|HDFC Bank|HDFC0000123|70001|101", fields(server.store.dmtBeneficiaries.get(0),
                "dmtbene_id", "dmtbene_customer_id", "dmtbene_beneficiary_name", "dmtbene_bank_name", "dmtbene_ifsc",
                "dmtbene_beneficiary_id", "dmtbene_agent_id"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        next(CustomerList.class);
    }

    /** D6: Fetch Beneficiary lists the customer's beneficiaries; Send money opens with that account. */
    @Test
    public void d6BeneficiaryList() throws Exception {
        BeneficiaryList list = openBeneficiaries();
        assertEquals("Customer Name : Asha Rao", text(list, R.id.customerName));
        View row = row(list, R.id.recyclerview, 0);
        // The row text carries a label before the value, so only containment is checked.
        assertTrue(text(row, R.id.customerid).contains("Name : Vikram Shah"));
        assertTrue(text(row, R.id.customername).contains("Number : " + ACCOUNT));
        row.findViewById(R.id.sendMoneyButton).performClick();
        SendMoney send = next(SendMoney.class);
        assertEquals("Account Number : " + ACCOUNT, text(send, R.id.accountNumber));
        assertEquals("Bank Name : HDFC Bank", text(send, R.id.bankName));
    }

    /** D7: amount, confirm with the fee, wallet debit, transfer with a UTR, success screen and SMS. */
    @Test
    public void d7SendMoney() throws Exception {
        DMTSuccessFullActivity done = sendMoney("1000");
        // Once the success screen is up, no ProgressDialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        JSONObject transfer = server.store.dmtTransactions.get(0);
        // The agent amount equals the net fare the confirm screen showed: 1015.00 for a 1000
        // transfer.
        assertEquals("Success|IMPS|1000|1015.00|Asha Rao", fields(transfer, "dmttran_status", "dmttran_payment_mode",
                "dmttran_amount", "dmttran_agent_amount", "dmttran_customer_name"));
        assertEquals(transfer.getString("dmttran_utr"), text(done, R.id.utrno));
        assertEquals(transfer.getString("dmttran_transaction_id"), text(done, R.id.transationid));
        // "Sucess" is spelled exactly as the success screen writes it.
        assertEquals("Asha Rao|1000|Sucess", text(done, R.id.customername) + "|" + text(done, R.id.amounts) + "|" + text(done, R.id.messages));
        // 23985.00 is the starting 25000.00 less the 1015.00 agent amount.
        assertEquals("23985.00", server.store.agent("101").getString("Balance"));
        // The first balance log entry for agent 101 describes this transfer.
        assertEquals("DMT Transaction  (REF-1)", server.store.balanceLogs.get("101").get(0).getString("balance_log_detail"));
        // The check is on the newest SMS, which is the transfer notice.
        JSONObject sms = server.store.smsOutbox.get(server.store.smsOutbox.size() - 1);
        // The transfer SMS goes to the number 9876543210, not to the customer's MOBILE.
        assertEquals("9876543210", sms.getString("mobile"));
        assertTrue(sms.getString("message").contains("amount of Rs 1000 charged to transfer money and Your remaining balance is Rs 28985.0"));
    }

    /** D8: from the success screen, the transactions list and the detail show the transfer just made. */
    @Test
    public void d8TransactionsListAndDetail() throws Exception {
        // viewtrasection on the success screen opens the transaction list.
        sendMoney("1000").findViewById(R.id.viewtrasection).performClick();
        TransationList list = next(TransationList.class);
        // racyclerView is the id as the list layout spells it.
        View row = row(list, R.id.racyclerView, 0);
        JSONObject transfer = server.store.dmtTransactions.get(0);
        assertEquals("Asha Rao|" + ACCOUNT + "|Success|₹ 1000", text(row, R.id.name) + "|" + text(row, R.id.acountno) + "|"
                + text(row, R.id.status) + "|" + text(row, R.id.transAmount));
        row.findViewById(R.id.viewdetail).performClick();
        TransationViewDetail detail = next(TransationViewDetail.class);
        assertEquals(transfer.getString("dmttran_utr"), text(detail, R.id.utr));
        assertEquals(transfer.getString("dmttran_transaction_id"), text(detail, R.id.txnid));
        assertEquals("Transaction Successful", text(detail, R.id.errormsg));
    }

    /** Rules of adding a customer: a wrong OTP is refused, and a mobile already registered cannot be added again. */
    @Test
    public void customerOtpAndDuplicateMobileAreRefused() throws Exception {
        // A different customer is seeded first, so the form's new MOBILE record lands at store
        // index 1.
        seedCustomer("9000000002", true);
        CustomerAddModify form = openTile(R.id.addcustomer, CustomerAddModify.class);
        fillCustomerForm(form, "asha@example.com");
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> otpDialog() != null);
        type(otpDialog(), R.id.txt_pin_entry, wrongOtp(MOBILE));
        otpDialog().findViewById(R.id.verifyOtp).performClick();
        // On the add form the wrong OTP is reported by a snackbar, not a toast.
        waitUntil(() -> "Invalid OTP".equals(snackbar(form)));
        // The customer record exists before its OTP is verified, marked Pending, and the wrong OTP
        // leaves it Pending.
        assertEquals("Pending", server.store.dmtCustomers.get(1).getString("dmcusli_otp_verification"));

        // The dialog is dismissed so that otpDialog finds no stale dialog and the form accepts
        // input again.
        otpDialog().dismiss();
        // Switching to the already registered number makes the next submit hit the duplicate
        // check.
        type(form, R.id.edt_contact_number, "9000000002");
        form.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "Customer already exists with this mobile".equals(snackbar(form)));
        // The count is still two: the seeded customer and the pending one, with no third record.
        assertEquals(2, server.store.dmtCustomers.size());
    }

    /**
     * Rules of sending money: an amount above the usable balance is flagged and cannot be sent; a wallet
     * debit refused at send time moves no money and makes no transfer.
     */
    @Test
    public void lowBalanceAndRefusedDebitSendNothing() throws Exception {
        SendMoney send = openSendMoney();
        // The amount is typed again on each poll. The low-balance notice depends on the balance
        // reply, and a fresh setText re-runs the amount check once that reply has arrived.
        waitUntil(() -> {
            type(send, R.id.edt_amount, "29500");
            return send.findViewById(R.id.balancelowtext).getVisibility() == View.VISIBLE;
        });
        // An amount above the usable balance still opens the confirm screen, where sending is then
        // blocked.
        send.findViewById(R.id.submit_btn).performClick();
        ConformDMTTransation low = next(ConformDMTTransation.class);
        waitUntil(() -> low.findViewById(R.id.lowbalancemsg).getVisibility() == View.VISIBLE);
        // For the low amount the confirm screen hides the send button, so the transfer cannot be
        // started.
        assertEquals(View.GONE, low.findViewById(R.id.sendmoney).getVisibility());

        // The earlier SendMoney instance is reused, with an amount the balance covers.
        type(send, R.id.edt_amount, "2000");
        send.findViewById(R.id.submit_btn).performClick();
        ConformDMTTransation confirm = next(ConformDMTTransation.class);
        // The loader disappears once the fee reply has arrived, so the send button is ready.
        waitUntil(() -> confirm.findViewById(R.id.loaderlayout).getVisibility() == View.GONE);
        // This debit of 29000 happens after the quote, so the wallet is short only at send time.
        server.store.debit("101", 29000, "Other booking");
        confirm.findViewById(R.id.sendmoney).performClick();
        waitUntil(() -> "Failed to Transfer Money !!".equals(snackbar(confirm)));
        // -4000.00 is 25000.00 less the 29000 debit alone, which shows the transfer debited
        // nothing.
        assertEquals("-4000.00", server.store.agent("101").getString("Balance"));
        // The transfer record exists but stays Pending. optString gives an empty UTR, hence the
        // trailing "|".
        assertEquals("Pending|", fields(server.store.dmtTransactions.get(0), "dmttran_status", "dmttran_utr"));
        // getNextStartedActivity returns null here because no success screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- shared steps ----

    private <T extends Activity> T openTile(int tile, Class<T> screen) {
        // Each call builds a fresh DMTMainActivity instead of going through home, then clicks the
        // tile and returns the screen it starts.
        Robolectric.buildActivity(DMTMainActivity.class).setup().get().findViewById(tile).performClick();
        return next(screen);
    }

    /**
     * Fills every field of the customer form. The email is a parameter so d1 can first submit one
     * without "@".
     */
    private static void fillCustomerForm(CustomerAddModify form, String email) {
        type(form, R.id.edt_first_name, "Asha", R.id.edt_last_name, "Rao", R.id.edt_contact_number, MOBILE,
                R.id.edt_contact_email, email, R.id.edt_contact_remark, "walk-in",
                R.id.edt_contact_address1, "4 Hill Road", R.id.edt_contact_address2, "Bandra", R.id.edt_contact_city, "Mumbai",
                R.id.edt_contact_state, "Maharashtra", R.id.edt_contact_country, "India", R.id.edt_contact_pincide, "400050");
    }

    /**
     * Seeds a verified customer and one beneficiary the way the app records them: first at the
     * provider endpoint, then as the agent's own record. It then opens the list through Fetch
     * Beneficiary.
     */
    private BeneficiaryList openBeneficiaries() throws Exception {
        String customerId = seedCustomer(MOBILE, true);
        // The provider's BeneficiaryID is copied into the agent record, linking the two.
        String benefId = post("dmt/AddBeneficiary", "Mobile", MOBILE, "BeneficiaryName", "Vikram Shah",
                "BeneficiaryAccountNumber", ACCOUNT, "BeneficiaryBankName", "HDFC Bank").getJSONObject("Result").getString("BeneficiaryID");
        post("dmt_add_beneficiary", "dsaId", ConstantUrl.USERID, "agentId", "101", "customerId", customerId, "customerName", "Asha Rao",
                "customerMobile", MOBILE, "benefId", benefId, "benefName", "Vikram Shah", "benefMobile", "9811111111",
                "benefAccountNumber", ACCOUNT, "benefAccountType", "Savings", "benefBankName", "HDFC Bank",
                "benefIfsc", "HDFC0000123", "benefRemark", "rent");
        CustomerList customers = openTile(R.id.customerlist, CustomerList.class);
        // On a verified row btn2 is Fetch Beneficiary.
        row(customers, R.id.recyclerview, 0).findViewById(R.id.btn2).performClick();
        BeneficiaryList list = next(BeneficiaryList.class);
        // The beneficiary adapter is set only when the server's list reply arrives.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter() != null);
        return list;
    }

    private SendMoney openSendMoney() throws Exception {
        // The first beneficiary row is the one openBeneficiaries created.
        row(openBeneficiaries(), R.id.recyclerview, 0).findViewById(R.id.sendMoneyButton).performClick();
        return next(SendMoney.class);
    }

    /** Runs D7 as the user does: amount, confirm (fee shown), send; returns the success screen. */
    private DMTSuccessFullActivity sendMoney(String amount) throws Exception {
        // Each call seeds its own customer and beneficiary, so every test that sends money starts
        // from a fresh chain of screens.
        SendMoney send = openSendMoney();
        type(send, R.id.edt_amount, amount, R.id.edt_contact_remark, "school fees");
        send.findViewById(R.id.submit_btn).performClick();
        ConformDMTTransation confirm = next(ConformDMTTransation.class);
        waitUntil(() -> confirm.findViewById(R.id.loaderlayout).getVisibility() == View.GONE);
        // hnfbutton reveals the net-fare block, whose amounts are checked next.
        confirm.findViewById(R.id.hnfbutton).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.netfarelay).getVisibility());
        assertEquals("Rs. 1015.00|Rs. 10.00", text(confirm, R.id.netfaredmt) + "|" + text(confirm, R.id.servicetax));
        confirm.findViewById(R.id.sendmoney).performClick();
        // The success screen starts only after the transfer reply, so the test polls without
        // consuming the intent.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(DMTSuccessFullActivity.class);
    }

    /** A customer as the app registers one (agent DB row, provider OTP), verified by the OTP when asked. */
    private String seedCustomer(String mobile, boolean verify) throws Exception {
        // The agent-side record is created first. Its reply carries the CustID that later status
        // updates and beneficiaries refer to.
        String id = post("dmt_add_customer", "dsaId", ConstantUrl.USERID, "agentId", "101", "mobile", mobile, "firstName", "Asha",
                "lastName", "Rao", "remark", "walk-in", "email", "asha@example.com", "address1", "4 Hill Road", "address2", "Bandra",
                "city", "Mumbai", "state", "Maharashtra", "country", "India", "pin", "400050").getJSONObject("Result").getString("CustID");
        // The provider's AddCustomer call sends the OTP SMS that lastOtp reads next.
        post("dmt/AddCustomer", "Mobile", mobile);
        if (verify) {
            // The OTP must be confirmed at the provider before the agent record is marked
            // verified.
            post("dmt/AddCustomerConfirm", "Mobile", mobile, "Otp", lastOtp(mobile));
            post("dmt_otp_customer_status", "CustomerID", id, "verificationStatus", "Success", "customerStatus", "Active");
        }
        return id;
    }

    /**
     * Every body carries the ConstantUrl credentials, then the caller's key/value pairs. An odd
     * count of pairs throws ArrayIndexOutOfBoundsException. Any reply whose ErrorCode is not "0"
     * fails the test, with the whole reply as the message.
     */
    private JSONObject post(String path, String... keysAndValues) throws Exception {
        JSONObject body = new JSONObject().put("UserID", ConstantUrl.USERID).put("UserType", ConstantUrl.USERTYPE)
                .put("AppID", ConstantUrl.APPID).put("AppPassword", ConstantUrl.APPPASSWORD).put("ClientId", ConstantUrl.DMTCLIENTID)
                .put("UserName", ConstantUrl.DMTUSERNAME).put("Password", ConstantUrl.DMTPASSWORD);
        for (int i = 0; i < keysAndValues.length; i += 2) body.put(keysAndValues[i], keysAndValues[i + 1]);
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The whole reply is the failure message, so a refusal shows the server's error text.
        assertEquals(reply.toString(), "0", reply.getJSONObject("Error").getString("ErrorCode"));
        return reply;
    }

    /** The OTP in the latest SMS the stand-in sent to the mobile. */
    private String lastOtp(String mobile) {
        // The outbox is scanned from newest to oldest, so after a Resend the newest code wins.
        for (int i = server.store.smsOutbox.size() - 1; i >= 0; i--) {
            JSONObject sms = server.store.smsOutbox.get(i);
            // The first run of six digits in the message is taken as the code.
            Matcher otp = Pattern.compile("\\d{6}").matcher(sms.optString("message"));
            if (sms.optString("mobile").equals(mobile) && otp.find()) return otp.group();
        }
        // Fails the test when no SMS with a six-digit code went to that mobile.
        throw new AssertionError("no OTP sent to " + mobile);
    }

    private String wrongOtp(String mobile) {
        // Returns a six-digit code that always differs from the real one: "000000", or "111111" if
        // the real code is "000000".
        return lastOtp(mobile).equals("000000") ? "111111" : "000000";
    }

    // ---- views ----

    /** The next screen the app starts, letting the app's answers and snackbars run their time first. */
    private <T extends Activity> T next(Class<T> screen) {
        // A one-slot array lets the lambda hand back the intent, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Each poll idles the main looper for one second, so delayed posts such as snackbars
            // and timed navigation can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // getNextStartedActivity consumes the intent, so each started screen is taken exactly
            // once.
            return (started[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        Intent intent = started[0];
        // Fails at once if the app started a screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands the new screen the extras the previous one set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the showing dialog that holds a PIN field, or null when none is up.
     */
    private static Dialog otpDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_pin_entry) != null) return dialog;
        }
        return null;
    }

    /**
     * Robolectric does not lay out views by itself. Measuring and laying out the list at 1080 by
     * 4000 binds its view holders, so findViewHolderForAdapterPosition returns the row.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        waitUntil(() -> recycler.getAdapter() != null);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the snackbar text, or null when no snackbar is attached to the screen.
     */
    private static String snackbar(Activity screen) {
        TextView text = screen.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Takes id/text pairs. The target must be an Activity or a Dialog, and each id must be a
     * TextView.
     */
    private static void type(Object screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = (Integer) idsAndTexts[i];
            View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
            ((TextView) view).setText((String) idsAndTexts[i + 1]);
        }
    }

    /**
     * The target may be an Activity or a row View, so the same helper reads both screens and list
     * rows.
     */
    private static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Joins the row's three buttons and status. A hidden btn3 is written as "gone", for example
     * "Add Beneficiary|Fetch Beneficiary|gone|Active".
     */
    private static String buttons(View row) {
        return text(row, R.id.btn1) + "|" + text(row, R.id.btn2) + "|"
                + (row.findViewById(R.id.btn3).getVisibility() == View.VISIBLE ? text(row, R.id.btn3) : "gone") + "|" + text(row, R.id.customerstatus);
    }

    /**
     * optString turns a missing key into an empty string, so an absent UTR gives "Pending|".
     */
    private static String fields(JSONObject row, String... keys) {
        StringBuilder joined = new StringBuilder();
        for (String key : keys) joined.append(joined.length() == 0 ? "" : "|").append(row.optString(key));
        return joined.toString();
    }
}
