/*
 * Collects the traveller, contact and GST details for a flight booking, checks the agent's funds
 * and then opens FlightConfirmation. Passenger counts, fares and flags come from the
 * SharedPreferences file named by FlightHomeFragment.FLIGHTFRAGMENT. onCreate builds one tappable
 * row per passenger, and each tap opens a full-screen form. Submitting the form turns the entry
 * into a JSONObject, which is kept in a per-type list and rewritten to the same preferences as
 * text. AgentHelper loads the agent's balance in the background and hides the pay button when
 * funds fall short. The pay button runs the login, terms and checkValidation gates in that order
 * before it writes the contact name and moves on.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.Fragment.FlightHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.adapter.Custom_flighBookingAdapter;
import com.ixritec.sologob2b.sologob2b.dataFetch.VolleyCallback;
import com.ixritec.sologob2b.sologob2b.modal.Person;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state lives in the shared preferences editor, the three per-type view arrays and
 * the three per-type JSON lists; rows, dialogs and the pay button all read and write these same
 * fields.
 */
public class FlightBookingPage extends AppCompatActivity {
    LinearLayout root;
    Button make_payment;
    TextView amount, Balance, lowbalanceview;


    /**
     * adult, child and infants hold the passenger counts read from preferences in onCreate; they
     * size the view arrays and decide which checks checkValidation runs.
     */
    int adult, child, infants, day, month, year, date, number;

    /**
     * grandamount is the fare shown to the user and compared against the agent's funds;
     * totalAmount is the one-way "TotalFare" value, read regardless of booking type.
     */
    String grandamount, totalAmount;

    List<TextView> allEds = new ArrayList<TextView>(); //Stores all dynamically created passenger views

    /**
     * title is written by whichever form dialog last changed its radio group and read when that
     * dialog is submitted; childName and infantName are filled only inside checkValidation.
     */
    String title, user_email, user_number, agentdata, childName, infantName, Agent_id, AgentCompanyName, AgentCompanyMobile, GrandTotalFare;

    /**
     * Both values stay null until the agent data callback parses successfully; atotalbalance is
     * balance plus credit limit.
     */
    Float atotalbalance, agentMinValue;

    /**
     * Arrays sized to the passenger counts in onCreate; index i is the i-th row of that type on
     * screen.
     */
    TextView[] adultViews, childViews, infantViews;

    /**
     * Gains one "title first last" string per successful submit, so editing a row again adds a
     * second entry instead of replacing the first.
     */
    ArrayList<String> SampleArrayList = new ArrayList<>();

    /**
     * One JSONObject per saved row of each type; a row's tag holds the exact object that
     * represents it here, which lets a resubmit find and drop it.
     */
    ArrayList<JSONObject> AdultArrayList = new ArrayList<>();
    ArrayList<JSONObject> ChildArrayList = new ArrayList<>();
    ArrayList<JSONObject> InfantsArrayList = new ArrayList<>();

    /**
     * Last row created for each type, used by checkValidation's quick check; stays null when that
     * type's count is zero.
     */
    TextView lastAdultView, lastChildView, lastInfantView;

    CardView gst_layout;
    EditText gst_number, gst_company_name, gst_company_phone, gst_company_address, gst_company_email, phone, email;
    CheckBox tmcCheckBox;
    Toolbar toolbar;

    Custom_flighBookingAdapter custom_flighBookingAdapter;

    DatePickerDialog datePickerDialog;

    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener datepicker;

    SessionManagement sessionManagement;
    HashMap<String, String> user_details;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * The GST card is shown, and the GST fields are enforced, only when both flags are true.
     */
    boolean GSTAllowed, IsGSTMandatory;

    View.OnClickListener onclicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView secondAdult = adultViews[1];
        }
    };

    /**
     * Builds the screen from the stored search state: reads counts and fares, starts the balance
     * lookup, adds the passenger rows and wires the pay button. The balance callback may arrive
     * before or after the user taps pay, so the pay handler null-checks the balance fields.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_flight_booking_page);
        root = findViewById(R.id.master);
        make_payment = findViewById(R.id.make_payment);
        amount = findViewById(R.id.totalAmount);
        email = findViewById(R.id.emailid);
        phone = findViewById(R.id.phoneno);
        toolbar = findViewById(R.id.toolbar1);
        tmcCheckBox = findViewById(R.id.tmcCheckBox);
        gst_number = findViewById(R.id.gst_no);
        gst_company_name = findViewById(R.id.gst_company_name);
        gst_company_phone = findViewById(R.id.gst_company_contactno);
        gst_company_address = findViewById(R.id.gst_company_address);
        gst_company_email = findViewById(R.id.gst_company_email);
        Balance = findViewById(R.id.agentbalance);
        lowbalanceview = findViewById(R.id.lowbalancemsg);
        gst_layout = findViewById(R.id.gst_layout);

        // The layout's own toolbar provides navigation, so the default action bar is hidden.
        getSupportActionBar().hide();
        sessionManagement = new SessionManagement(FlightBookingPage.this);
        // The same preferences file written by the flight search screen; this activity reads the
        // booking inputs from it and writes passenger and contact data back.
        preferences = getSharedPreferences(FlightHomeFragment.FLIGHTFRAGMENT, MODE_PRIVATE);
        editor = preferences.edit();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Session keys used here: "email" and "phonno" prefill the contact fields, and "AgentID"
        // plus "distributorId" identify the agent for the balance lookup.
        user_details = sessionManagement.getUserDetails();
        user_email = user_details.get("email");
        user_number = user_details.get("phonno");
        Agent_id = user_details.get("AgentID");
        email.setText(user_email);
        phone.setText(user_number);

        String bookingType = preferences.getString("BookingType", "");
        adult = preferences.getInt("noofadult", 0);
        child = preferences.getInt("noofchild", 0);
        infants = preferences.getInt("noofinfants", 0);
        totalAmount = preferences.getString("TotalFare", "");

        GSTAllowed = preferences.getBoolean("GSTAllowed", false);
        IsGSTMandatory = preferences.getBoolean("IsGSTMandatory", false);

        Log.e("GSTAllowed",String.valueOf(GSTAllowed));
        Log.e("IsGSTMandatory",String.valueOf(IsGSTMandatory));

        if (GSTAllowed && IsGSTMandatory){
            gst_layout.setVisibility(View.VISIBLE);
        }
        else {
            gst_layout.setVisibility(View.GONE);
        }

        // "Return" bookings show GrandTotalFare and "OneWay" bookings show TotalFare, compared
        // without regard to case; any other booking type leaves grandamount null.
        if (bookingType.equalsIgnoreCase("Return")) {
            grandamount = preferences.getString("GrandTotalFare", "");
        } else if (bookingType.equalsIgnoreCase("OneWay")) {
            grandamount = preferences.getString("TotalFare", "");
        }
        Log.e("totalAmount", totalAmount);
        Log.e("grandamount", grandamount);
        amount.setText(getString(R.string.rupee) + " " + grandamount);
        CardView cardView = new CardView(this);
        cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardView.setRadius(9);
        cardView.setContentPadding(15, 15, 15, 15);
        cardView.setCardBackgroundColor(Color.parseColor("#FFC6D6C3"));
        cardView.setMaxCardElevation(15);
        cardView.setCardElevation(9);

        // Fetches the agent's account through AgentHelper; onSuccess receives the raw response
        // text, which is expected to hold a "Result" object.
        AgentHelper agentHelper = new AgentHelper(FlightBookingPage.this, Agent_id, user_details.get("distributorId"));

        agentHelper.getData(new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("Final res", result);
                agentdata = result;

                JSONObject agentbalObj = new JSONObject();
                JSONObject errorObj = new JSONObject();

                try {
                    // Each number arrives as a string and is parsed as a float. Any missing key or
                    // bad number jumps to the catch block, leaving later fields unset and the pay
                    // button visible.
                    agentbalObj = new JSONObject(agentdata).getJSONObject("Result");
                    Log.e("resposelog", agentbalObj.toString());
                    Balance.setText(agentbalObj.getString("Balance"));
                    float balance = Float.parseFloat(agentbalObj.getString("Balance"));
                    float creditLimit = Float.parseFloat(agentbalObj.getString("CreditLimit"));
                    float agentCapping = Float.parseFloat(agentbalObj.getString("agentCapping"));
                    agentMinValue = Float.parseFloat(agentbalObj.getString("agentMinValue"));

                    atotalbalance = balance + creditLimit;

                    AgentCompanyName = agentbalObj.getString("CompanyName");
                    AgentCompanyMobile = agentbalObj.getString("Mobile");

                    // Spendable amount is balance plus credit limit minus the capping. For
                    // example, balance 5000, credit 2000 and capping 1000 give 6000, so a 6500
                    // fare shows the low-balance message and hides the pay button.
                    float balrest = atotalbalance - agentCapping;

                    float grandamt = Float.parseFloat(grandamount);

                    if (balrest < grandamt) {

                        lowbalanceview.setVisibility(View.VISIBLE);
                        make_payment.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        // Arrays are created at the stored counts; a count of zero gives an empty array, and no
        // rows are added for that type.
        adultViews = new TextView[adult];
        childViews = new TextView[child];
        infantViews = new TextView[infants];

        // One LayoutParams instance is shared by every row, so all rows get the same width and
        // 8-pixel margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(8, 8, 8, 8);

        //Adding layout to add adult view -------------------------------------------------------------
        for (int i = 0; i < adult; i++) {
            adultViews[i] = new TextView(this);
            adultViews[i].setLayoutParams(layoutParams);
            adultViews[i].setHeight(140);
            adultViews[i].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            adultViews[i].setPadding(18, 0, 0, 0);
            adultViews[i].setBackgroundResource(R.drawable.border);
            // The placeholder text "Adult" marks the row as not yet filled; checkValidation and
            // filled() treat this exact text as missing.
            adultViews[i].setText("Adult");
            adultViews[i].setTextColor(ContextCompat.getColor(FlightBookingPage.this, R.color.colorPrimaryDark));
            adultViews[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_adult, 0, 0, 0);
            adultViews[i].setCompoundDrawablePadding(15);

            //Adding views to an array
            allEds.add(adultViews[i]);
            lastAdultView = adultViews[i];

            // Final copies let the anonymous listener reach this row and its index; type 1 tells
            // the form it is an adult.
            final TextView adultView = adultViews[i];
            final int adultIndex = i;
            adultViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenALerDialogForm(adultView, 1, adultIndex);
                }
            });
            // Rows are appended to root in order: all adults, then children, then infants.
            root.addView(adultViews[i]);
        }
        //Adding layout to add child view -------------------------------------------------------
        for (int j = 0; j < child; j++) {
            childViews[j] = new TextView(this);
            childViews[j].setLayoutParams(layoutParams);
            childViews[j].setHeight(140);
            childViews[j].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            childViews[j].setPadding(18, 0, 0, 0);
            childViews[j].setBackgroundResource(R.drawable.border);
            childViews[j].setText("Child");
            childViews[j].setTextColor(ContextCompat.getColor(FlightBookingPage.this, R.color.colorPrimaryDark));
            childViews[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_child, 0, 0, 0);
            childViews[j].setCompoundDrawablePadding(15);
            allEds.add(childViews[j]);
            lastChildView = childViews[j];

            final TextView childView = childViews[j];
            final int childIndex = j;
            childViews[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 selects child titles and the date-of-birth picker in the form.
                    OpenALerDialogForm(childView, 2, childIndex);
                }
            });
            root.addView(childViews[j]);
        }
        //Adding layout to add Infent view ------------------------------------------------------
        for (int k = 0; k < infants; k++) {
            infantViews[k] = new TextView(this);
            infantViews[k].setLayoutParams(layoutParams);
            infantViews[k].setHeight(140);
            infantViews[k].setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            infantViews[k].setPadding(18, 0, 0, 0);
            infantViews[k].setBackgroundResource(R.drawable.border);
            infantViews[k].setTextColor(ContextCompat.getColor(FlightBookingPage.this, R.color.colorPrimaryDark));
            infantViews[k].setText("Infants");
            infantViews[k].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_infants, 0, 0, 0);
            infantViews[k].setCompoundDrawablePadding(15);
            allEds.add(infantViews[k]);
            lastInfantView = infantViews[k];

            final TextView infantView = infantViews[k];
            final int infantIndex = k;
            infantViews[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 is handled like a child in the form but is saved to the infant list.
                    OpenALerDialogForm(infantView, 3, infantIndex);
                }
            });
            root.addView(infantViews[k]);
        }

        // The pay flow runs its gates in order: low-balance SMS, login, terms checkbox, then
        // checkValidation. Only when all pass is the contact name saved and the confirmation
        // screen opened.
        make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Balance values are only known once the agent data has loaded
                if (atotalbalance != null && agentMinValue != null && atotalbalance < agentMinValue) {

                    // The SMS is only a notice and does not stop the flow. For example, a combined
                    // balance of 900 against a minimum of 1000 sends it, then the checks below
                    // still run.
                    String msgg = "Dear " + AgentCompanyName + "\nYour balance is less than minimum balance. \n SOLOGO";

                    BaseClass baseClass = new BaseClass();
                    baseClass.sendSms(FlightBookingPage.this, msgg, AgentCompanyMobile);
                }
                // A logged-out session goes to checkLogin, and the remaining checks are skipped
                // for this tap.
                if (!sessionManagement.isLoggedIn()) {
                    sessionManagement.checkLogin();
                } else if (!tmcCheckBox.isChecked()) {
                    Toast.makeText(FlightBookingPage.this, "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
                } else if (checkValidation(lastAdultView, lastChildView, lastInfantView) == true) {
                    // The first adult row's displayed text, "title first last", becomes the
                    // booking contact name.
                    Log.e("Contact", adultViews[0].getText().toString());
                    editor.putString("ContactName", adultViews[0].getText().toString());
                    // commit writes synchronously, so FlightConfirmation can read ContactName as
                    // soon as it starts.
                    editor.commit();
                    startActivity(new Intent(FlightBookingPage.this, FlightConfirmation.class));

                }
            }
        });
    }

    /**
     * Returns true only when every adult row is filled, the email matches Patterns.EMAIL_ADDRESS,
     * the phone has at least ten characters, the GST fields are present when required, and all
     * child and infant rows are filled. Contact and GST values are committed once the adult,
     * email, phone and GST checks pass, even if a child or infant row then makes the result false.
     */
    public boolean checkValidation(TextView adult, TextView child, TextView infants) {

        boolean checkValidation = false;
        boolean passengersValid;
        String adultName = adult.getText().toString().trim();

        // this.child and this.infants are the stored counts; the parameters with the same names
        // are the last rows of those types.
        if (this.child == 0) {
            passengersValid = true;
        } else {
            childName = child.getText().toString().trim();
            // A row counts as filled when its trimmed text is non-empty and differs from the
            // placeholder; the last row is checked first, then filled() checks every row.
            if (childName.length() != 0 && !childName.equals("Child") && filled(childViews, "Child")) {
                passengersValid = true;
            } else {
                Toast.makeText(FlightBookingPage.this, "Please fill all field", Toast.LENGTH_SHORT).show();
                passengersValid = false;
            }
        }

        // Runs independently of the child check, so missing children and missing infants can each
        // show their own toast.
        if (this.infants != 0) {
            infantName = infants.getText().toString().trim();
            if (infantName.length() == 0 || infantName.equals("Infants") || !filled(infantViews, "Infants")) {
                Toast.makeText(FlightBookingPage.this, "Please fill all field", Toast.LENGTH_SHORT).show();
                passengersValid = false;
            }
        }
        String emailId = email.getText().toString();
        String phone_no = phone.getText().toString();
        String gst_no = gst_number.getText().toString();
        String gst_cmp_name = gst_company_name.getText().toString();
        String gst_cmp_Add = gst_company_address.getText().toString();
        String gst_cmp_email = gst_company_email.getText().toString();
        String gst_cmp_phone = gst_company_phone.getText().toString();

        // Only the first failing check in this chain shows its error. For example, an unfilled
        // adult row hides any email or phone error until it is fixed.
        if (adultName.length() == 0 || adultName.equals("Adult") || !filled(adultViews, "Adult")) {
            Log.e("Validation", "false");
            Toast.makeText(FlightBookingPage.this, "Please fill all field", Toast.LENGTH_SHORT).show();
        } else if (emailId.length() == 0 || !Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            email.setError(getString(R.string.valid_email));
            email.requestFocus();
        } else if (phone_no.isEmpty() || phone_no.length() < 10) {
            phone.setError(getString(R.string.valid_phone));
            phone.requestFocus();
        } else {

            // When GST is mandatory, each field is checked only for emptiness, in this order, and
            // only the first empty one gets an error.
            if (GSTAllowed && IsGSTMandatory){

                if (gst_no.length() == 0){
                    gst_number.setError("Please enter GST Number");
                    gst_number.requestFocus();
                }
                else if (gst_cmp_name.isEmpty()){
                    gst_company_name.setError("Please enter GST Company name");
                    gst_company_name.requestFocus();
                }

                else if (gst_cmp_Add.isEmpty()){
                    gst_company_address.setError("Please enter GST Company Address");
                    gst_company_address.requestFocus();
                }
                else if (gst_cmp_email.isEmpty()){
                    gst_company_email.setError("Please enter GST Company Email");
                    gst_company_email.requestFocus();
                }
                else  if (gst_cmp_phone.isEmpty()){
                    gst_company_phone.setError("Please enter GST Company Phone no");
                    gst_company_phone.requestFocus();
                }
                else {
                    editor.putString("gst_no", gst_no);
                    editor.putString("gst_cmp_name", gst_cmp_name);
                    editor.putString("gst_cmp_Add", gst_cmp_Add);
                    editor.putString("gst_cmp_email", gst_cmp_email);
                    editor.putString("gst_cmp_phone", gst_cmp_phone);
                    editor.putString("phone_no", phone_no);
                    editor.putString("email_id", emailId);
                    editor.commit();
                    // The result still depends on the child and infant checks, even though the
                    // contact and GST data have just been committed.
                    checkValidation = passengersValid;
                }
            }
            else {
                // Without mandatory GST, the GST fields are stored as they stand, which is usually
                // empty while the card is hidden.
                editor.putString("gst_no", gst_no);
                editor.putString("gst_cmp_name", gst_cmp_name);
                editor.putString("gst_cmp_Add", gst_cmp_Add);
                editor.putString("gst_cmp_email", gst_cmp_email);
                editor.putString("gst_cmp_phone", gst_cmp_phone);
                editor.putString("phone_no", phone_no);
                editor.putString("email_id", emailId);
                editor.commit();
                Log.e("Validation", "true");
                checkValidation = passengersValid;
            }
        }

        return checkValidation;
    }

    /**
     * Returns false at the first row whose trimmed text is empty or equals placeholder, and true
     * when all pass, including for an empty array. For example, rows "Mr A B" and "Child" with
     * placeholder "Child" return false on the second row.
     */
    private boolean filled(TextView[] views, String placeholder) {
        for (TextView view : views) {
            String name = view.getText().toString().trim();
            if (name.length() == 0 || name.equals(placeholder)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a fresh full-screen form for one passenger row; type is 1 for adult, 2 for child and 3
     * for infant. The form is inflated anew each time, so it always opens with empty fields, even
     * for a row that was already saved.
     */
    public void OpenALerDialogForm(TextView Views, int type, int i) {
        final TextView views = Views;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FlightBookingPage.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.fill_booking_form, null);
        final Calendar c = Calendar.getInstance();
        final EditText firstname, middlename, lastname;
        final TextInputEditText passport_no, passport_expiry, date_ofbirth;
        TextInputLayout passport_epir_lay, date_ofbirth_lay;

        Button submit_form;
        Toolbar toolbar;
        RadioGroup Title;
        RadioButton radio_mr, radio_mrs, radio_ms, radio_miss, radio_mstr;
        firstname = dialogView.findViewById(R.id.firstname);
        middlename = dialogView.findViewById(R.id.middlename);
        lastname = dialogView.findViewById(R.id.lastname);
        passport_no = dialogView.findViewById(R.id.passport_no);
        passport_expiry = dialogView.findViewById(R.id.passport_expiry);
        date_ofbirth = dialogView.findViewById(R.id.date_ofbirth);
        passport_epir_lay = dialogView.findViewById(R.id.passport_expiry_lay);
        date_ofbirth_lay = dialogView.findViewById(R.id.date_ofbirth_lay);
        submit_form = dialogView.findViewById(R.id.submit_form);
        toolbar = dialogView.findViewById(R.id.toolbar2);
        Title = dialogView.findViewById(R.id.radioGroup);
        radio_mstr = dialogView.findViewById(R.id.radio_mstr);
        radio_miss = dialogView.findViewById(R.id.radio_miss);
        radio_mrs = dialogView.findViewById(R.id.radio_mrs);
        radio_ms = dialogView.findViewById(R.id.radio_ms);
        radio_mr = dialogView.findViewById(R.id.radio_mr);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Sets the activity window to pan, not resize, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog b = dialogBuilder.create();
        // Makes the dialog fill the screen and pins it to the top.
        b.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        b.getWindow().setGravity(Gravity.TOP);

        // TravelType defaults to the domestic string when it was never stored, which keeps the
        // passport fields hidden.
        String travelType = preferences.getString("TravelType", getString(R.string.domestic));

        // Adults are offered Mr and Ms; children and infants are offered Miss, Mstr and Mrs and
        // get a date-of-birth picker. Passport fields start hidden for everyone.
        if (type == 1) {
            radio_ms.setVisibility(View.VISIBLE);
            radio_mr.setVisibility(View.VISIBLE);
            radio_miss.setVisibility(View.GONE);
            radio_mstr.setVisibility(View.GONE);
            radio_mrs.setVisibility(View.GONE);
            passport_no.setVisibility(View.GONE);
            passport_epir_lay.setVisibility(View.GONE);
        } else {
            radio_ms.setVisibility(View.GONE);
            radio_mr.setVisibility(View.GONE);

            radio_miss.setVisibility(View.VISIBLE);
            radio_mstr.setVisibility(View.VISIBLE);
            radio_mrs.setVisibility(View.VISIBLE);
            date_ofbirth_lay.setVisibility(View.VISIBLE);
            passport_no.setVisibility(View.GONE);
            passport_epir_lay.setVisibility(View.GONE);
            date_ofbirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmDateTime(date_ofbirth);
                }
            });
        }
        // International trips show the date of birth, passport number and expiry for every
        // passenger type, overriding the hiding above.
        if (travelType.equalsIgnoreCase(getString(R.string.international))) {
            date_ofbirth_lay.setVisibility(View.VISIBLE);
            passport_no.setVisibility(View.VISIBLE);
            passport_epir_lay.setVisibility(View.VISIBLE);
            passport_expiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmDateTime(passport_expiry);
                }
            });
            // Gaining focus also opens the picker, so reaching the field without a tap still
            // offers a date.
            passport_expiry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    Log.e("hasFocus", String.valueOf(b));

                    if (b) {
                        getmDateTime(passport_expiry);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-dd-MM", Locale.US);
                    }
                }
            });
        }

        // Writes the chosen title into the activity-wide title field. The submit check below
        // requires a checked button, so title reflects this dialog's choice whenever a save goes
        // through.
        Title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                int city = Title.getCheckedRadioButtonId();
                if (city == R.id.radio_mr) {
                    title = getString(R.string.mr);

                } else if (city == R.id.radio_mrs) {
                    title = getString(R.string.mrs);
                } else if (city == R.id.radio_ms) {
                    title = getString(R.string.ms);
                } else if (city == R.id.radio_miss) {
                    title = getString(R.string.miss);
                } else if (city == R.id.radio_mstr) {
                    title = getString(R.string.mstr);
                }
            }
        });
        submit_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Person.PersionDetails> personPhoneList = new ArrayList<>();
                personPhoneList.clear();

                // Each row keeps its saved entry as its tag, and that entry is replaced only once
                // a submit for the row passes all checks.
                ArrayList<JSONObject> saved;
                // Any type other than 1 or 2 saves into the infant list.
                if (type == 1) {
                    saved = AdultArrayList;
                } else if (type == 2) {
                    saved = ChildArrayList;
                } else {

                    saved = InfantsArrayList;
                }
                String first_name = firstname.getText().toString();
                String last_name = lastname.getText().toString();
                String PassportNo = passport_no.getText().toString();
                String PassportExpiry = passport_expiry.getText().toString();
                String DateOfBirth = date_ofbirth.getText().toString();

                // Applied on each submit tap, so from then on the expiry field accepts text only
                // from the date picker.
                disableInput(passport_expiry);

                // Required in order: first name, last name, then a title; the middle name field is
                // not read.
                if (first_name.isEmpty() && first_name.length() == 0) {
                    firstname.setError(getString(R.string.valid_fname));
                    firstname.requestFocus();
                } else if (last_name.length() == 0 && last_name.isEmpty()) {
                    lastname.setError(getString(R.string.valid_lname));
                    lastname.requestFocus();
                } else if (Title.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(FlightBookingPage.this, "please select title", Toast.LENGTH_SHORT).show();
                } else {

                    // Passport visibility stands for an international trip; only then are passport
                    // number, expiry and date of birth required.
                    if (passport_no.getVisibility() == View.VISIBLE) {

                        if (PassportNo.length() == 0 && PassportNo.isEmpty()) {
                            passport_no.setError("Please enter Passport Number");
                            passport_no.requestFocus();
                        } else if (PassportExpiry.length() == 0 && PassportExpiry.isEmpty()) {
                            passport_expiry.setError("Please enter Passport Expiry");
                        } else if (DateOfBirth.length() == 0 && DateOfBirth.isEmpty()) {
                            date_ofbirth.setError("Please enter Date of Birth");
                            date_ofbirth.requestFocus();
                        } else {
                            String title_name = title + " " + first_name + " " + last_name;

                            SampleArrayList.add(title_name);

                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            Person person = new Person();
                            Person.PersionDetails personDetails = person.new PersionDetails();
                            personDetails.setFirstname(first_name);
                            personDetails.setLastname(last_name);
                            personDetails.setTitle(title);
                            // Dates get a midnight time suffix. For example, a picked "2020-3-7"
                            // becomes "2020-3-7T00:00:00"; an empty field becomes just
                            // "T00:00:00".
                            personDetails.setDate_ofbirth(DateOfBirth + "T00:00:00");
                            personDetails.setPassport_no(PassportNo);
                            personDetails.setPassport_expiry(PassportExpiry + "T00:00:00");

                            personPhoneList.add(personDetails);
                            person.setPhoneList(personPhoneList);
                            // remove matches by identity because JSONObject keeps Object equality,
                            // so only this row's own earlier entry goes; on a first save the tag
                            // is null and nothing is removed. Removing before adding keeps one
                            // entry per row; an edited row's entry moves to the end, so adults A
                            // and B become B and the new A.
                            saved.remove(views.getTag());
                            makJsonObject(person, type);
                            // makJsonObject has just appended the new entry, so the last element
                            // is this row's object, and tagging it lets the next edit replace it.
                            views.setTag(saved.get(saved.size() - 1));

                            views.setText(title + " " + first_name + " " + last_name);
                            // A HashSet drops duplicate names and does not keep the order in which
                            // rows were saved.
                            Set<String> set = new HashSet<String>();
                            set.addAll(SampleArrayList);
                            editor.putStringSet("title", set);
                            editor.commit();
                            Log.e("title1", set.toString());
                            // The dialog closes only after a successful save; on a failed check it
                            // stays open with the error shown.
                            b.dismiss();
                        }
                    } else {
                        // Domestic save needs no passport or birth date; any date already picked,
                        // such as a child's birth date, is still stored.
                        String title_name = title + " " + first_name + " " + last_name;
                        SampleArrayList.add(title_name);
                        Person person = new Person();
                        Person.PersionDetails personDetails = person.new PersionDetails();
                        personDetails.setFirstname(first_name);
                        personDetails.setLastname(last_name);
                        personDetails.setTitle(title);
                        personDetails.setDate_ofbirth(DateOfBirth + "T00:00:00");
                        personDetails.setPassport_no(PassportNo);
                        personDetails.setPassport_expiry(PassportExpiry + "T00:00:00");

                        personPhoneList.add(personDetails);
                        person.setPhoneList(personPhoneList);
                        saved.remove(views.getTag());
                        makJsonObject(person, type);
                        views.setTag(saved.get(saved.size() - 1));

                        views.setText(title + " " + first_name + " " + last_name);
                        Set<String> set = new HashSet<String>();
                        set.addAll(SampleArrayList);
                        editor.putStringSet("title", set);
                        editor.commit();
                        Log.e("title1", set.toString());
                        b.dismiss();
                    }

                }
            }
        });

        // The back arrow closes without saving, so the row keeps its previous text and tag.
        final AlertDialog alertDialog = b;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Turns the single passenger in person into one JSONObject with the keys Title, FirstName,
     * middlename, LastName, PassportExpiry, PassportNo, DateOfBirth and PassengerType (1, 2 or 3).
     * It appends that object to the list for the type and rewrites the whole list under
     * AdultUserData, ChildUserData or InfantsUserData. Returns the object wrapped under
     * "phoneNumber" as text.
     */
    public String makJsonObject(Person person, int type) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {

            List<Person.PersionDetails> details = person.getPhoneList();
            // The same object is reused on every pass, so with more than one entry the last one's
            // values win.
            for (Person.PersionDetails details1 : details) {
                object.put("Title", details1.getTitle());
                object.put("FirstName", details1.getFirstname());
                object.put("middlename", details1.getMiddlename());
                object.put("LastName", details1.getLastname());
                object.put("PassportExpiry", details1.getPassport_expiry());
                object.put("PassportNo", details1.getPassport_no());
                object.put("DateOfBirth", details1.getDate_ofbirth());
                object.put("PassengerType", type);
                jsonArray.put(object);
            }

            jsonObject.put("phoneNumber", object);
            Log.e("Object", jsonObject.toString());
            // JSONObject keeps identity equality, so this set never merges entries; a linked set
            // keeps the order the rows were typed in. String.valueOf gives text shaped like
            // "[{...}, {...}]".
            Set<JSONObject> jresponse = new LinkedHashSet<JSONObject>();
            // Each branch stores the full list for its type, not just the new entry, so the stored
            // text always reflects every saved row of that type, including replacements made by
            // the caller's remove.
            if (type == 1) {
                AdultArrayList.add(object);
                jresponse.addAll(AdultArrayList);
                editor.putString("AdultUserData", String.valueOf(jresponse));
                editor.commit();
                Log.e("adult", jresponse.toString());
            } else if (type == 2) {

                ChildArrayList.add(object);

                Set<JSONObject> jresponse1 = new LinkedHashSet<JSONObject>();

                jresponse1.addAll(ChildArrayList);

                editor.putString("ChildUserData", String.valueOf(jresponse1));
                editor.commit();
                Log.e("child", jresponse1.toString());
            } else if (type == 3) {
                InfantsArrayList.add(object);
                Set<JSONObject> jresponse1 = new LinkedHashSet<JSONObject>();
                jresponse1.addAll(InfantsArrayList);
                editor.putString("InfantsUserData", String.valueOf(jresponse1));
                editor.commit();
            }

            Log.e("adult11", jresponse.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Opens a date picker set to today and writes the picked date into the given field as
     * year-month-day, with the month shifted from zero-based and no zero padding. For example,
     * picking 7 March 2020 writes "2020-3-7". It is used for both the birth date and the passport
     * expiry fields.
     */
    public void getmDateTime(final TextInputEditText date_ofbirth) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.get(Calendar.HOUR_OF_DAY);
        c.get(Calendar.MINUTE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(FlightBookingPage.this, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {

                // DatePicker months run from 0, hence the +1.
                String getDate = myear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                DateFormat datef = new SimpleDateFormat("yyyy-dd-MM", Locale.US);

                date_ofbirth.setText(getDate);
                Log.e("mDateTime", getDate);

            }
        }, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Closes this screen; passenger and contact data already committed to preferences stay there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * TYPE_NULL keeps the soft keyboard away, and a key listener that always returns true consumes
     * every hardware key, so the field changes only through setText.
     */
    void disableInput(TextInputEditText myTextField) {

        myTextField.setInputType(InputType.TYPE_NULL);

        myTextField.setTextIsSelectable(false);

        myTextField.setOnKeyListener(new View.OnKeyListener() {


            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return true;
            }
        });
    }

    /**
     * Formats myCalendar with day before month. For example, 7 March 2020 becomes "2020-07-03".
     */
    private void updateLabel(TextInputEditText date_ofbirth) {
        String myFormat = "yyyy-dd-MM";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        date_ofbirth.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Standalone dialog fragment that opens a date picker at today's date, with itself as the
     * listener.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The body is empty, so a picked date changes no state.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

        }
    }
}
