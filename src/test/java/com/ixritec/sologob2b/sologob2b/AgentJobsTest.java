/*
 * Drives the agent and distributor screens end to end under Robolectric against the local backend
 * in the inherited server field. The tests both seed that server's store and read it to check what
 * the app sent. A flow is followed one activity at a time: a click makes a screen start another,
 * and next takes that intent, checks its target class and builds the activity. Asynchronous
 * results are awaited with waitUntil on toast text, dialog text, adapter counts or store contents,
 * not fixed delays. The helpers openLogin, logIn, home and manageAgents build on each other, so
 * most tests begin as the distributor whose session AgentID is 101, on a home tab.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.Agent.AgentOTPVerify;
import com.ixritec.sologob2b.sologob2b.Agent.AgentRegistractionReview;
import com.ixritec.sologob2b.sologob2b.Agent.AgentRegistractionSecondStep;
import com.ixritec.sologob2b.sologob2b.Agent.AgentRegistractionThirdStep;
import com.ixritec.sologob2b.sologob2b.Agent.AgentRegistration;
import com.ixritec.sologob2b.sologob2b.Agent.AgentTransactionLog;
import com.ixritec.sologob2b.sologob2b.Agent.Add_Agent;
import com.ixritec.sologob2b.sologob2b.Agent.ChangePassword;
import com.ixritec.sologob2b.sologob2b.Agent.Deduct;
import com.ixritec.sologob2b.sologob2b.Agent.ForgotPasswordActivity;
import com.ixritec.sologob2b.sologob2b.Agent.ManageAgents;
import com.ixritec.sologob2b.sologob2b.Agent.TopUp;
import com.ixritec.sologob2b.sologob2b.Agent.UpdatePassword;
import com.ixritec.sologob2b.sologob2b.Agent.UpdateProfile;
import com.ixritec.sologob2b.sologob2b.Agent.UploadDocument;
import com.ixritec.sologob2b.sologob2b.Agent.ViewAgentDetail;
import com.ixritec.sologob2b.sologob2b.Agent.agentPaymentSuccess;
import com.ixritec.sologob2b.sologob2b.Broadcast.OtpBroadcastService;
import com.ixritec.sologob2b.sologob2b.Payment.PaymentActivity;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest extends StandInTest {
    /**
     * Login and password of the distributor whose session reports AgentID 101 after logging in.
     */
    private static final String DISTRIBUTOR = "9876543210", PASSWORD = "secret123";

    /** A1: a wrong password is refused with the server's message; the right one opens the home screen. */
    @Test
    public void a1_logIn() {
        AgentLogin login = openLogin();
        type(login, R.id.agent_eamilId, DISTRIBUTOR);
        // The error is checked right after the click, without waiting, so a three-letter password
        // is refused by the screen itself before any request.
        type(login, R.id.agent_Password, "abc");
        click(login, R.id.agent_loginButton);
        assertEquals(login.getString(R.string.valid_pass), ((EditText) login.findViewById(R.id.agent_Password)).getError().toString());

        type(login, R.id.agent_Password, "wrong-pass");
        click(login, R.id.agent_loginButton);
        // A wrong but valid-length password needs a backend round trip, so the toast is awaited
        // rather than read at once.
        waitUntil(() -> "Invalid login details".equals(ShadowToast.getTextOfLatestToast()));

        logIn(login, DISTRIBUTOR, PASSWORD);
        assertEquals("101", session().getUserDetails().get("AgentID"));
        // The login screen only starts the home screen. Here the intent is inspected, not built.
        assertEquals(TripSarthiMainPage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A2: step sign-up from the login's Register button to the OTP check, then a login with the new account. */
    @Test
    public void a2_stepSignUp() {
        AgentLogin login = openLogin();
        click(login, R.id.agent_registerButton);
        AgentRegistration step1 = next(login, AgentRegistration.class);
        // The class spinner fills asynchronously and is expected to hold three entries before one
        // is chosen.
        waitUntil(() -> ((Spinner) step1.findViewById(R.id.agent_class)).getCount() == 3);
        ((Spinner) step1.findViewById(R.id.agent_class)).setSelection(1);
        type(step1, R.id.companyname, "Blue Sky Tours");
        type(step1, R.id.companymobileno, "0221234567");
        type(step1, R.id.company_phoneno, "9000011111");
        type(step1, R.id.companyloginpass, "blue2026");
        // The confirmation differs on purpose, to trigger the mismatch error. It is corrected
        // before the second submit.
        type(step1, R.id.company_conf_loginpass, "blue2027");
        type(step1, R.id.companyemailaddress, "bluesky@example.com");
        click(step1, R.id.firststepsubmit);
        assertEquals("Confirm Password Not Match", ((EditText) step1.findViewById(R.id.company_conf_loginpass)).getError().toString());
        type(step1, R.id.company_conf_loginpass, "blue2026");
        click(step1, R.id.firststepsubmit);

        AgentRegistractionSecondStep step2 = next(step1, AgentRegistractionSecondStep.class);
        Spinner states = step2.findViewById(R.id.agent_state);
        // layOut runs inside the polled condition, so each poll measures the screen again before
        // the state spinner's count is read.
        waitUntil(() -> {
            layOut(step2);
            return states.getCount() > 0;
        });
        assertEquals("India", ((Spinner) step2.findViewById(R.id.agent_country)).getSelectedItem().toString());
        // Entry 1 is the state that the review screen later shows as Delhi.
        states.setSelection(1);
        type(step2, R.id.agent_contact_person_name, "Anil Rao");
        type(step2, R.id.agent_contact_person_email, "anil@example.com");
        type(step2, R.id.agent_contact_person_no, "9000022222");
        type(step2, R.id.agent_contact_person_designation, "Owner");
        type(step2, R.id.agent_address, "7 Ring Road");
        type(step2, R.id.agent_remark, "New office");
        type(step2, R.id.agent_city, "New Delhi");
        type(step2, R.id.agent_pincode, "110001");
        click(step2, R.id.secondstepsubmit);

        AgentRegistractionThirdStep step3 = next(step2, AgentRegistractionThirdStep.class);
        type(step3, R.id.agent_pan_no, "ABCPR1234K");
        type(step3, R.id.agent_pan_name, "Anil Rao");
        // Submitting before any document upload only raises a toast and stays on the screen.
        click(step3, R.id.thirdstepsubmit);
        assertEquals("Please First upload document", ShadowToast.getTextOfLatestToast());
        click(step3, R.id.pan_upload);
        // Item 1 of the chooser leads to an activity started for result. It is answered with an
        // 8x8 bitmap in the "data" extra.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = shadowOf(step3).getNextStartedActivityForResult().intent;
        shadowOf(step3).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        // Removes one queued started intent, so next(step3, ...) later sees the screen started by
        // the final submit.
        shadowOf(step3).getNextStartedActivity();
        // Both the toast and a Documents object in the store are required, so the upload is known
        // to have reached the server.
        waitUntil(() -> "Success".equals(ShadowToast.getTextOfLatestToast())
                && server.store.agentByLogin("9000011111").optJSONObject("Documents") != null);
        click(step3, R.id.thirdstepsubmit);

        AgentRegistractionReview review = next(step3, AgentRegistractionReview.class);
        waitUntil(() -> "Blue Sky Tours".equals(text(review, R.id.company_name)));
        assertEquals("Delhi", text(review, R.id.company_state));
        assertEquals("Owner", text(review, R.id.company_contact_designation));
        assertEquals("9000022222", text(review, R.id.company_contact_person_no));
        assertEquals("Anil Rao", text(review, R.id.company_pan_name));
        // The new account is found by 9000011111, the number typed into company_phoneno, not the
        // companymobileno value.
        JSONObject agent = server.store.agentByLogin("9000011111");
        assertEquals("ABCPR1234K", agent.optString("PanNumber"));
        assertTrue(agent.optJSONObject("Documents").has("pancard"));
        click(review, R.id.reviewandproceed);

        AgentOTPVerify otp = next(review, AgentOTPVerify.class);
        // Proceeding from the review sends an OTP SMS, which the server records in smsOutbox.
        waitUntil(() -> !server.store.smsOutbox.isEmpty());
        // Robolectric only records service starts, so the OtpBroadcastService intent the app
        // started is taken and the service is created by hand.
        Robolectric.buildService(OtpBroadcastService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Idles 30 s and then 31 s more. At 30 s the label is not yet "Resend OTP", and at 61 s it
        // is, so the countdown ends between those two marks.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(text(otp, R.id.resend_otp).equals("Resend OTP"));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("Resend OTP", text(otp, R.id.resend_otp));
        assertTrue(otp.findViewById(R.id.resend_otp).isClickable());
        click(otp, R.id.resend_otp);
        // Waits for a second SMS whose text ends with the OTP that the screen stored under "otp"
        // in the agentClassList preferences. This ties the resent code to the one the screen will
        // check.
        waitUntil(() -> server.store.smsOutbox.size() == 2 && server.store.smsOutbox.get(1).optString("message")
                .endsWith(otp.getSharedPreferences("agentClassList", 0).getString("otp", "none")));
        JSONObject sms = server.store.smsOutbox.get(1);
        assertEquals("9000011111", sms.optString("mobile"));
        // Removing every non-digit from the SMS text leaves only the code.
        type(otp, R.id.otp_code, sms.optString("message").replaceAll("\\D", ""));
        click(otp, R.id.verifyOtp_code);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("You have successfully Signed Up as Gold .", ((TextView) done.findViewById(R.id.alertMsgShow)).getText().toString());
        done.findViewById(R.id.btnsuccess).performClick();

        logIn(next(otp, AgentLogin.class), "9000011111", "blue2026");
        // The new account's session AgentID must equal the Id the server gave the stored record.
        assertEquals(agent.optString("Id"), session().getUserDetails().get("AgentID"));
    }

    /** A3: one-page sign-up, document upload and the fee at the gateway, which answers unpaid unless the test pays. */
    @Test
    @Config(shadows = PostingWebView.class)
    public void a3_onePageSignUp() throws Exception {
        AgentLogin login = openLogin();
        click(login, R.id.agent_registerButton);
        AgentRegistration form = next(login, AgentRegistration.class);
        waitUntil(() -> ((Spinner) form.findViewById(R.id.agent_class)).getCount() == 3);
        String[][] fields = {{"companyname", "Green Trails"}, {"companymobile", "9000033333"}, {"loginpassword", "green2026"},
                {"confirmpassword", "green2026"}, {"companylandlinenumber", "0801234567"}, {"contactpersonname", "Sita Iyer"},
                {"contactpersonmobile", "9000044444"}, {"persondesignation", "Manager"}, {"personemail", "green@example.com"},
                {"enteraddress", "9 MG Road"}, {"entercityname", "Bengaluru"}, {"enterstatename", "Karnataka"},
                {"entercountryname", "India"}, {"enterpincode", "560001"}, {"enterremark", "Walk-in"}};
        // Looks up each view id by its resource name, so one table fills every field. For example,
        // "companyname" resolves to R.id.companyname.
        for (String[] field : fields) type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[1]);
        click(form, R.id.createaccount);
        // The terms checkbox is checked last, so the first submit shows its error and sends
        // nothing.
        assertEquals("please Select term and conditions", ((CheckBox) form.findViewById(R.id.tmcCheckBox)).getError().toString());
        ((CheckBox) form.findViewById(R.id.tmcCheckBox)).setChecked(true);
        click(form, R.id.createaccount);
        waitUntil(() -> "Agent Registration data submit successfully.Please upload document.".equals(dialogText()));
        Dialog saved = ShadowDialog.getLatestDialog();
        JSONObject agent = server.store.agentByLogin("9000033333");
        // Before any payment, the saved registration is marked Unpaid.
        assertEquals("Unpaid", agent.optString("RegistrationFeeStatus"));
        saved.findViewById(R.id.btnsuccess).performClick();

        UploadDocument upload = next(form, UploadDocument.class);
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers PNG bytes under the content URI, so when the screen opens the picked image
        // through its ContentResolver, it reads a real image.
        shadowOf(upload.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        click(upload, R.id.pan_upload);
        // The picker's result returns the image URI as the intent data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        waitUntil(() -> "You Have Uploaded Document Successfully. Please upload Pan card Now.".equals(dialogText()));
        assertTrue(agent.optJSONObject("Documents").has("pancard"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsuccess).performClick();
        Intent pay = shadowOf(upload).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());

        // With no paymentHandler set, the gateway answers unpaid. The test expects a toast, a
        // finishing payment screen, an unchanged fee status and the upload screen still open.
        PaymentActivity unpaid = payAtGateway(pay);
        assertEquals("Transaction not paid", ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());
        assertEquals("Unpaid", agent.optString("RegistrationFeeStatus"));
        assertFalse(upload.isFinishing());

        // Replaces the gateway's answer. Response code "0" with a transaction id built from the
        // posted order_id drives the success path; for example, an order_id of 55 would give
        // TXN55.
        server.store.paymentHandler = (posted, reply) -> {
            reply.put("response_code", "0");
            reply.put("response_message", "Transaction successful");
            reply.put("transaction_id", "TXN" + posted.get("order_id"));
        };
        // A second payment screen is built from the same intent. Its next started activity is the
        // success screen.
        Intent paid = shadowOf(payAtGateway(pay)).getNextStartedActivity();
        agentPaymentSuccess success = Robolectric.buildActivity(agentPaymentSuccess.class, paid).setup().get();
        waitUntil(() -> "Success".equals(agent.optString("RegistrationFeeStatus")));
        assertEquals(agent.optString("Id"), text(success, R.id.Agentid));
        assertEquals("Transaction successful", text(success, R.id.transactionstatus));
        // The transaction id shown on screen must match the RegistrationTxnId that the server
        // recorded.
        assertEquals(text(success, R.id.transactionId), agent.optString("RegistrationTxnId"));
    }

    /** A4: forgot password, the OTP from the SMS, a new password, then a login with it. */
    @Test
    public void a4_forgotPassword() {
        AgentLogin login = openLogin();
        click(login, R.id.agent_forgotbtn);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        click(forgot, R.id.agent_forgotButton);
        assertEquals("Please Enter Mobile No.", ((EditText) forgot.findViewById(R.id.agent_mobileNo)).getError().toString());
        type(forgot, R.id.agent_mobileNo, "9000000000");
        click(forgot, R.id.agent_forgotButton);
        // The server refuses an unregistered number with a toast.
        waitUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.agent_mobileNo, DISTRIBUTOR);
        click(forgot, R.id.agent_forgotButton);
        waitUntil(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        Dialog pin = ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        // The first SMS in the outbox carries the reset OTP, and stripping non-digits leaves only
        // the code.
        String code = server.store.smsOutbox.get(0).optString("message").replaceAll("\\D", "");
        ((EditText) pin.findViewById(R.id.txt_pin_entry)).setText("0000".equals(code) ? "1111" : "0000");
        pin.findViewById(R.id.verifyOtp).performClick();
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pin.findViewById(R.id.txt_pin_entry)).setText(code);
        pin.findViewById(R.id.verifyOtp).performClick();

        // After a correct OTP, the forgot-password screen starts ChangePassword.
        ChangePassword change = next(forgot, ChangePassword.class);
        type(change, R.id.agent_Cpassword, "fresh2026");
        type(change, R.id.agent_confirmPassword, "fresh2026");
        click(change, R.id.agent_CpasswordButton);
        logIn(next(change, AgentLogin.class), DISTRIBUTOR, "fresh2026");
        // The new password reaches record 101 in the store, not only the session.
        assertEquals("fresh2026", server.store.agent("101").optString("Password"));
    }

    /** A5: the profile screen shows the agent's data and saves the edits. */
    @Test
    public void a5_editProfile() {
        TripSarthiMainPage home = home(R.id.profile_menu);
        click(home, R.id.edit_profile);
        UpdateProfile profile = next(home, UpdateProfile.class);
        // Profile fields load asynchronously. The city showing Mumbai marks the load as done.
        waitUntil(() -> "Mumbai".equals(text(profile, R.id.city)));
        assertEquals("9876543210", text(profile, R.id.profile_phoneno));
        assertEquals("12 Marine Drive", text(profile, R.id.addres));
        type(profile, R.id.addres, "44 Nariman Point");
        type(profile, R.id.pine, "400021");
        click(profile, R.id.update_profile);
        // The screen finishes after a successful save, which is why the test waits on isFinishing
        // before reading the toast.
        waitUntil(profile::isFinishing);
        assertEquals("Customer ID Success ", ShadowToast.getTextOfLatestToast());
        JSONObject agent = server.store.agent("101");
        assertEquals("44 Nariman Point", agent.optString("Address"));
        assertEquals("400021", agent.optString("Pincode"));
        // A field that was not edited keeps its stored value, so the save sends the whole profile.
        assertEquals("Sky Route Travels", agent.optString("CompanyName"));
    }

    /** A6: change the password while logged in, from the profile tab. */
    @Test
    public void a6_changePassword() {
        TripSarthiMainPage home = home(R.id.profile_menu);
        // performClick returns true only when a listener ran. Polling it keeps clicking until the
        // tab has attached its listener, and then stops.
        waitUntil(() -> home.findViewById(R.id.changepassword).performClick());
        UpdatePassword update = next(home, UpdatePassword.class);
        type(update, R.id.agent_Cpassword, "better2026");
        // The confirmation differs on purpose, so the first submit shows the mismatch error.
        type(update, R.id.agent_confirmPassword, "better2062");
        click(update, R.id.agent_CpasswordButton);
        assertEquals("Please same value for Confirm password.", ((EditText) update.findViewById(R.id.agent_confirmPassword)).getError().toString());
        type(update, R.id.agent_confirmPassword, "better2026");
        click(update, R.id.agent_CpasswordButton);
        // Success is shown in an alert box, not a toast, so dialogText is polled.
        waitUntil(() -> "You have changed password successfully.".equals(dialogText()));
        assertEquals("better2026", server.store.agent("101").optString("Password"));
    }

    /** A7: the distributor's agents are listed. */
    @Test
    public void a7_manageAgents() {
        // The first row is agent 102, the record that the following tests top up, deduct from and
        // inspect.
        View row = agentRow(manageAgents());
        assertEquals("102", ((TextView) row.findViewById(R.id.agent_id)).getText().toString());
        assertEquals("Lotus Holidays", ((TextView) row.findViewById(R.id.agent_cmpny_name)).getText().toString());
        assertEquals("1200.00", ((TextView) row.findViewById(R.id.agent_balance)).getText().toString());
    }

    /** A8: an agent's details from its row. */
    @Test
    public void a8_agentDetail() {
        ManageAgents agents = manageAgents();
        agentRow(agents).findViewById(R.id.view_agent_detail).performClick();
        ViewAgentDetail detail = next(agents, ViewAgentDetail.class);
        waitUntil(() -> "Lotus Holidays".equals(text(detail, R.id.detail_company_name)));
        assertEquals("Pune", text(detail, R.id.detail_city));
        assertEquals("9123456780", text(detail, R.id.detail_mobile));
    }

    /** A9: an agent's balance log from its row. */
    @Test
    public void a9_agentBalanceLog() {
        // Credits agent 102 directly in the store. The log screen is then expected to show exactly
        // this one entry.
        server.store.credit("102", 300, "Opening credit");
        ManageAgents agents = manageAgents();
        agentRow(agents).findViewById(R.id.translog).performClick();
        AgentTransactionLog log = next(agents, AgentTransactionLog.class);
        RecyclerView rows = log.findViewById(R.id.recyclerviewl);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only during a layout pass, so without this
        // getChildAt(0) would return null.
        layOut(log);
        assertEquals("Opening credit", ((TextView) rows.getChildAt(0).findViewById(R.id.detail)).getText().toString());
    }

    /** A10: top up an agent: its balance rises, the distributor's falls, and both are logged. */
    @Test
    public void a10_topUp() {
        ManageAgents agents = manageAgents();
        agentRow(agents).findViewById(R.id.Top_up).performClick();
        TopUp topUp = next(agents, TopUp.class);
        assertEquals("Lotus Holidays", text(topUp, R.id.comp_name));
        // An empty amount sets an error on the field without leaving the screen.
        click(topUp, R.id.submit_btn);
        assertTrue(((EditText) topUp.findViewById(R.id.edt_amount)).getError() != null);
        type(topUp, R.id.edt_amount, "500");
        type(topUp, R.id.edt_contact_remark, "Weekly float");
        click(topUp, R.id.submit_btn);
        waitUntil(() -> "Top Up Successfully Done.".equals(dialogText()));
        // 1200.00 + 500 gives 1700.00 for the agent. The distributor drops by the same 500, to
        // 24500.00, so its seeded balance is 25000.00.
        assertEquals("1700.00", server.store.agent("102").optString("Balance"));
        assertEquals("24500.00", server.store.agent("101").optString("Balance"));
        List<JSONObject> log = server.store.balanceLogs.get("102");
        assertEquals("500.00", log.get(log.size() - 1).optString("balance_log_credit"));
    }

    /** A11: deduct from an agent: more than it holds is refused, a smaller amount lowers its balance. */
    @Test
    public void a11_deduct() {
        ManageAgents agents = manageAgents();
        agentRow(agents).findViewById(R.id.deduct_amount).performClick();
        Deduct deduct = next(agents, Deduct.class);
        // 5000 is more than the agent's 1200.00, so the server refuses it.
        type(deduct, R.id.edt_amount, "5000");
        type(deduct, R.id.edt_contact_remark, "Recall");
        click(deduct, R.id.submit_btn);
        waitUntil(() -> "Insufficient balance".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsuccess).performClick();

        type(deduct, R.id.edt_amount, "200");
        click(deduct, R.id.submit_btn);
        waitUntil(() -> "Deduct Balance Successfully Done.".equals(dialogText()));
        // 1200.00 − 200 gives 1000.00 for the agent. The distributor's 25000.00 rises by 200 to
        // 25200.00, the reverse of a top-up.
        assertEquals("1000.00", server.store.agent("102").optString("Balance"));
        assertEquals("25200.00", server.store.agent("101").optString("Balance"));
    }

    /** A12: add an agent, which is then listed under the logged-in distributor. */
    @Test
    public void a12_addAgent() {
        ManageAgents agents = manageAgents();
        click(agents, R.id.addagent);
        Add_Agent add = next(agents, Add_Agent.class);
        // The operator spinner fills asynchronously, and three entries mark it as ready.
        waitUntil(() -> ((Spinner) add.findViewById(R.id.operatorSelector)).getCount() == 3);
        // The person email "harbour@example" has no dot in its domain, so it is refused after the
        // password check passes.
        String[][] fields = {{"companyname", "Harbour Trips"}, {"companymobile", "9000055555"}, {"loginpassword", "harbour1"},
                {"confirmpassword", "harbour1"}, {"companylandlinenumber", "0441234567"}, {"contactpersonname", "Karan Das"},
                {"contactpersonmobile", "9000066666"}, {"persondesignation", "Owner"}, {"personemail", "harbour@example"},
                {"enteraddress", "3 Beach Road"}, {"entercityname", "Chennai"}, {"enterstatename", "Tamil Nadu"},
                {"entercountryname", "India"}, {"enterpincode", "600001"}, {"enterremark", "Referred"}};
        for (String[] field : fields) type(add, add.getResources().getIdentifier(field[0], "id", add.getPackageName()), field[1]);
        // Overwrites the confirmation so the first submit fails on the password check.
        type(add, R.id.confirmpassword, "harbour2");
        click(add, R.id.createaccount);
        assertTrue(((EditText) add.findViewById(R.id.confirmpassword)).getError() != null);
        type(add, R.id.confirmpassword, "harbour1");
        // emailaddress is not in the table, so the company email is typed separately. The test
        // later checks it was stored as Email.
        type(add, R.id.emailaddress, "office@harbour.example.com");
        click(add, R.id.createaccount);
        assertTrue(((EditText) add.findViewById(R.id.personemail)).getError() != null);
        type(add, R.id.personemail, "harbour@example.com");
        click(add, R.id.createaccount);
        waitUntil(() -> "Agent Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog text ends with a period and the toast text does not, so each is compared
        // exactly.
        assertEquals("Agent Added Successfully.", dialogText());
        JSONObject added = server.store.agentByLogin("9000055555");
        assertEquals("101", added.optString("DistributorId"));
        assertEquals("office@harbour.example.com", added.optString("Email"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsuccess).performClick();

        // Closing the success dialog starts a fresh ManageAgents screen.
        ManageAgents again = next(add, ManageAgents.class);
        RecyclerView rows = again.findViewById(R.id.recyclerview_agents);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layOut(again);
        assertEquals("Harbour Trips", ((TextView) rows.getChildAt(1).findViewById(R.id.agent_cmpny_name)).getText().toString());
        // The earlier list screen still shows one row, because it does not reload when an agent is
        // added.
        assertEquals(1, ((RecyclerView) agents.findViewById(R.id.recyclerview_agents)).getAdapter().getItemCount());
    }

    /** WebView stand-in for the test: keeps the form that the page posts, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Set by postUrl and read by payAtGateway. Both stay null if the page never posts.
         */
        String postedUrl;
        byte[] postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = postData;
        }
    }

    /**
     * Runs the payment screen as a browser would: posts its form to the gateway, submits the gateway's
     * page to the return URL, and hands that page to the screen's client and JS bridge. Returns the
     * payment screen.
     */
    private PaymentActivity payAtGateway(Intent pay) throws Exception {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        WebView web = payment.findViewById(R.id.webview);
        PostingWebView shadow = Shadow.extract(web);
        // The posted body is a URL-encoded form, sent unchanged to the gateway.
        String gatewayPage = post(shadow.postedUrl, new String(shadow.postedForm, StandardCharsets.UTF_8));
        // The first action attribute on the gateway's page is the return URL the form submits to.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(gatewayPage);
        assertTrue(action.find());
        StringBuilder fields = new StringBuilder();
        // Only inputs written with name before value, separated by a single space, are collected.
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(gatewayPage);
        while (input.find()) {
            fields.append(fields.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2).replace("&quot;", "\"").replace("&amp;", "&"), "UTF-8"));
        }
        String returnPage = post(action.group(1), fields.toString());
        // Replays the browser's callbacks in order: the client sees the page finish at the return
        // URL, then the bridge receives the page's HTML.
        shadow.getWebViewClient().onPageFinished(web, action.group(1));
        Object bridge = shadow.getJavascriptInterface("HtmlViewer");
        Method showHtml = bridge.getClass().getMethod("showHTML", String.class);
        // Lets the method be called through reflection even when the bridge class is not public.
        showHtml.setAccessible(true);
        showHtml.invoke(bridge, "<html><head></head><body>" + returnPage + "</body></html>");
        return payment;
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop. A full buffer never returns
            // 0.
            for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The login screen, after the splash has loaded the configuration as the app does at start. */
    private AgentLogin openLogin() {
        // The welcome screen stores the API configuration in the session. Login only works once
        // getApiData is no longer empty.
        Robolectric.buildActivity(WelcomePage.class).setup();
        waitUntil(() -> !session().getApiData().isEmpty());
        return Robolectric.buildActivity(AgentLogin.class).setup().get();
    }

    private void logIn(AgentLogin login, String user, String password) {
        type(login, R.id.agent_eamilId, user);
        type(login, R.id.agent_Password, password);
        click(login, R.id.agent_loginButton);
        // Waits until the session reports logged in, since login needs a server reply.
        waitUntil(() -> session().isLoggedIn());
    }

    /** The distributor logs in and opens a tab of the home screen; screens the tab asks for on opening are passed over. */
    private TripSarthiMainPage home(int tab) {
        AgentLogin login = openLogin();
        logIn(login, DISTRIBUTOR, PASSWORD);
        // The home screen is built from the intent the login started, as the platform would.
        TripSarthiMainPage home = Robolectric.buildActivity(TripSarthiMainPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
        click(home, tab);
        ShadowLooper.idleMainLooper();
        // Drains every queued intent, so a later next(home, ...) only sees screens started by the
        // test's own clicks.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** The distributor's agent list, opened from the more tab's "Manage agents" row. */
    private ManageAgents manageAgents() {
        TripSarthiMainPage home = home(R.id.more_menu);
        click(home, R.id.manage_agents);
        ManageAgents agents = next(home, ManageAgents.class);
        RecyclerView rows = agents.findViewById(R.id.recyclerview_agents);
        // Returns only after at least one agent row has loaded.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return agents;
    }

    private View agentRow(ManageAgents agents) {
        layOut(agents);
        return ((RecyclerView) agents.findViewById(R.id.recyclerview_agents)).getChildAt(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // peek leaves the intent queued until it is there, then get removes it. The assertion
        // fails if the screen started a different activity.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen is on screen and its loading has
        // begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Lays the window out at a fixed 1080x1920 with exact measure specs, then idles the looper
        // so work posted during layout also runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The message of the alert box on screen, if one shows. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has shown, when the latest one is closed, or when it has no
        // alertMsgShow view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertMsgShow);
        return message == null ? null : message.getText().toString();
    }

    private static SessionManagement session() {
        // A new SessionManagement on the application context each call.
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    private static Bitmap picture() {
        // A blank 8x8 bitmap, used as the document image in uploads.
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }



}
