/*
 * Collects the amount, remark and IMPS or NEFT mode for a transfer to one beneficiary, then
 * forwards them to ConformDMTTransation. The beneficiary and customer arrive as serializable
 * extras, and the beneficiary fills the account labels. Meanwhile AgentHelper fetches the agent's
 * balance figures asynchronously. Until that callback succeeds the balance fields stay null, so
 * both the amount watcher and the submit handler skip their balance logic. Submit never blocks on
 * balance: a low balance only triggers a warning SMS before the next screen opens.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.io.Serializable;

import org.json.JSONObject;

public class SendMoney extends AppCompatActivity {

    private static final String TAG = "SendMoney";

    private TextView accountNumber;
    private TextView bankName;
    private TextView accountIfsc;
    private TextView accounType;
    private RadioGroup transactionModeRadioGroup;
    private RadioButton impsRadioButton;
    private RadioButton neftRadioButton;
    private TextView edt_amount;
    private TextView edt_contact_remark;
    private TextView submit_btn;
    private CoordinatorLayout snackBarView;

    // Data
    private String paymentMode = "";
    private String channel = "";
    private String transactionId = "";
    private CustomerModal mCustomerModal;
    private BeneficiaryModal mBeneficiaryModal;
    private ProgressDialog progressDialog;
    RequestQueue queue;
    Toolbar toolbar;
    /**
     * Boxed Floats let null mean "not loaded yet", and every reader checks for null before
     * unboxing.
     */
    Float agentMinValue, AgentBalance, cappingBalnce;
    String AgentCompanyName, AgentCompanyMobile;
    LinearLayout balancelowlayout, balancelowtext;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
        getSupportActionBar().hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar1);

        SessionManagement management = new SessionManagement(getApplicationContext());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String User_id = management.getUserDetails().get("AgentID");
        String distributorId = management.getUserDetails().get("distributorId");
        AgentHelper agentHelper = new AgentHelper(getApplicationContext(), User_id, distributorId);
        // The callback runs later, on success. Nothing here waits for it, so the rest of onCreate
        // and any user input can happen first.
        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);

                JSONObject sd = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2 = new JSONObject(result).getJSONObject("Result");
                    Log.e("resposelog", jsonObject2.toString());
                    // Each field is parsed in turn; a bad or missing value jumps to the catch and
                    // leaves the later fields null.
                    float balance = Float.parseFloat(jsonObject2.getString("Balance"));
                    float CreditLimit = Float.parseFloat(jsonObject2.getString("CreditLimit"));
                    cappingBalnce = Float.parseFloat(jsonObject2.getString("agentCapping"));
                    agentMinValue = Float.parseFloat(jsonObject2.getString("agentMinValue"));
                    AgentCompanyName = jsonObject2.getString("CompanyName");
                    AgentCompanyMobile = jsonObject2.getString("Mobile");

                    // Assigned last, so a non-null AgentBalance means every parse above succeeded.
                    // Spendable funds are the balance plus the credit limit: for example, 800 +
                    // 200 gives 1000.
                    AgentBalance = (balance + CreditLimit);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        accountNumber = findViewById(R.id.accountNumber);
        bankName = findViewById(R.id.bankName);
        accountIfsc = findViewById(R.id.accountIfsc);
        accounType = findViewById(R.id.accounType);
        transactionModeRadioGroup = findViewById(R.id.transactionModeRadioGroup);
        impsRadioButton = findViewById(R.id.impsRadioButton);
        neftRadioButton = findViewById(R.id.neftRadioButton);
        balancelowtext = findViewById(R.id.balancelowtext);
        balancelowlayout = findViewById(R.id.balancelowlayout);
        edt_amount = findViewById(R.id.edt_amount);
        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e("scxzxczx", s.toString());
                // Balance figures are only known once the agent data has loaded
                if (s.length() > 1 && AgentBalance != null && cappingBalnce != null) {
                    // The threshold is total funds minus the capping amount. With AgentBalance
                    // 1000 and capping 100, an amount of 950 reaches 900, so the low-balance text
                    // replaces the layout; 850 keeps the layout shown. A one-character amount such
                    // as "5" never reaches this test, and the views keep whatever state the last
                    // test left.
                    if (Float.parseFloat(s.toString().trim()) >= (AgentBalance-cappingBalnce)) {
                        balancelowlayout.setVisibility(View.GONE);
                        balancelowtext.setVisibility(View.VISIBLE);
                    } else {
                        balancelowlayout.setVisibility(View.VISIBLE);
                        balancelowtext.setVisibility(View.GONE);
                    }
                }

            }
        });
        edt_contact_remark = findViewById(R.id.edt_contact_remark);
        submit_btn = findViewById(R.id.submit_btn);
        snackBarView = (CoordinatorLayout) findViewById(R.id.snackBarView);
        queue = Volley.newRequestQueue(getApplicationContext());
        // Shown and closed at once, so opening the screen shows no spinner; the field then holds
        // the closed dialog.
        progressDialog = ProgressDialog.show(SendMoney.this, "Submitting Details", "Please wait...", false, false);
        progressDialog.dismiss();

        // Final so the submit listener below can read the same extras when forwarding them.
        final Intent intent = getIntent();

        // Without a data extra, the account labels keep their layout text and mBeneficiaryModal
        // stays null.
        if (intent.getSerializableExtra("data") != null) {
            mBeneficiaryModal = (BeneficiaryModal) intent.getSerializableExtra("data");
            accountNumber.setText("Account Number : " + mBeneficiaryModal.getDmtbeneAccountNumber());
            bankName.setText("Bank Name : " + mBeneficiaryModal.getDmtbeneBankName());
            accountIfsc.setText("IFSC Code : " + mBeneficiaryModal.getDmtbeneIfsc());
            accounType.setText("Account Type : " + mBeneficiaryModal.getDmtbeneAccountType());
        }

        if (intent.getSerializableExtra("customerData") != null) {
            mCustomerModal = (CustomerModal) intent.getSerializableExtra("customerData");
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs only once balance data has loaded. For example, total funds of 400 against
                // a minimum of 500 sends the warning SMS to the agent's company mobile, and the
                // transfer proceeds either way.
                if (AgentBalance != null && agentMinValue != null && AgentBalance < agentMinValue) {
                    String sms = "Dear " + AgentCompanyName + "\n" + "Your balance is less than minimum balance. \n " + "PAYDESK";

                    BaseClass bc = new BaseClass();
                    bc.sendSms(SendMoney.this, sms, AgentCompanyMobile);
                }

                // Maps the mode to the channel code the next screen receives: IMPS is "2" and NEFT
                // is "1". If neither button is checked, both keep their previous values, which
                // start as empty strings.
                if (impsRadioButton.isChecked()) {
                    paymentMode = "IMPS";
                    channel = "2";
                } else if (neftRadioButton.isChecked()) {
                    paymentMode = "NEFT";
                    channel = "1";
                }

                Intent intent1 = new Intent(SendMoney.this, ConformDMTTransation.class);
                // Extras are copied from the original Intent rather than from the parsed modals,
                // so they pass through unchanged, null included.
                intent1.putExtra("data", (Serializable) intent.getSerializableExtra("data"));
                intent1.putExtra("customerData", (Serializable) intent.getSerializableExtra("customerData"));
                // The amount is sent as the raw text typed; this screen does no parsing on submit.
                intent1.putExtra("Amount", edt_amount.getText().toString());
                intent1.putExtra("Remark", edt_contact_remark.getText().toString());
                intent1.putExtra("paymentMode", paymentMode);
                intent1.putExtra("paymentmodecode", channel);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        });
        // Makes IMPS the default selection, so submit sends IMPS unless NEFT is picked.
        impsRadioButton.setChecked(true);
    }

}
