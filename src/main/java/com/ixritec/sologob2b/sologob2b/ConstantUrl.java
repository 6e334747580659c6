/*
 * Holds app-wide endpoint strings and credentials as mutable static fields, plus a shared loading
 * dialog. Constructing an instance parses the API configuration JSON kept by SessionManagement. It
 * copies each service section (flight, agent DB, bus, hotel, DMT, recharge, SMS, payment gateway,
 * site URL) into the statics and builds full endpoints by appending operation names to each base.
 * Readers see the empty or preset values until an instance has been built, and each later
 * construction overwrites them. showLoader and hideLoader share one static dialog reference.
 */
package com.ixritec.sologob2b.sologob2b;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstantUrl {

    /**
     * 120000 ms is two minutes.
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 120000;
    /**
     * Matches exactly ten digits whose first digit is 9, 8 or 7. "9876543210" matches, while
     * "6876543210" and any eleven-digit string do not.
     */
    public static final String PHONE_PATTERN = "^[987]\\d{9}$";

    /**
     * These start empty and are filled by the constructor. AGENT_DB_URL starts with a preset
     * address that the constructor replaces with the configured API_AGENT_DB_URL.
     */
    public static String DBURL = "",  REG_URL = "", LOGIN_URL = "", INSERTBOOKING = "", InsertPaxDetail = "", InsertTempData = "",
    UpdatePaymentStatus = "", UpdateOBTicketStatus = "", UpdateIBTicketStatus = "", GetAllBookigDetails = "", USERID = "", APPPASSWORD = "",
    APPID = "", USERTYPE = "", CUSTOMERID = "", AIRPORTLIST_URL = "", AGENT_DB_URL = "https://www.agency-portal.example/db_api/AGENT_DB_V10/", GETAGENT_DATABYAGENTID = "",
    AGENTUPDATE_URL = "", GET_OTP = "", GETAGENT_DATABYMOBILENO = "", COUNTRY_LIST = "", STATE_LIST = "", AGENTREGISTRACTIONSTEP1 = "";

    // Constant Used For Flight Page
    public static String HOTEL_PREFERENCE = "hotelpreference"; //-------- Sharepreference Key ------//
    /**
     * API_BASE_URL_FOR_ALL is not assigned by the constructor. The HOTELCHECKIN and HOTELCHECKOUT
     * values are fixed key strings rather than endpoints, and the constructor leaves them alone
     * too.
     */
    public static String BASEURL = "", API_BASE_URL_FOR_ALL = "https://www.agency-portal.example/db_api/AGENT_DB_V10/",
            ENDUSERIP = "", PASSWORD = "", USERNAME = "",
            CLIENTID = "", SEARCHFLIGHT = "", TICKETLCC = "", GdsHold = "", TicketGDS = "", FAREUOTE = "", FARERULE = "",

    // Hotel
    HOTEL_USERNAME = "", HOTEL_PASSWORD = "", HOTEL_CLIENTID = "", HOTELBASEURL = "", SEARCHHOTEL = "", GETROOMINFO = "",
    HOTELBLOCKROOM = "", HOTELBOOK = "", HOTELCHECKINDATE = "HotelCheckInDate", HOTELCHECKINMONTH = "HotelCheckInmonth",
    HOTELCHECKINYEAR = "HotelCheckInyear", HOTELCHECKINDAY = "HotelCheckInDay", HOTELCHECKOUTDATE = "HotelCheckOUTDate",
    HOTELCHECKOUTMONTH = "HotelCheckOUTmonth", HOTELCHECKOUTYEAR = "HotelCheckOUTyear", HOTELCHECKOUTDAY = "HotelCheckOUTDay",
    INSERTHOTELBOOKING = "", FULLHOTELCITYCODE = "", INSERTHOTELPAXDETAILS = "", INSERTHOTELTEMPDATA = "",
    GETHOTELINFO = "";



    // Constant For Bus
    public static String BUSUSERNAME = "",
            BUSPASSWORD = "",
            BUSCLIENTID = "",
            BUSAPIURL = "",
            BUSDBURL = "";

    // Constant For Recharge
    public static String RECHA_USERNAME = "", RECHA_PASSWORD = "", RECHA_CLIENTID="", RECHA_ENDUSERIP="", RECHA_APIURL = "";

    // For SmS
    public static String SENDSMS = "", AUTHKEY = "", SENDORID = "";

    // ---- Payment Getway ----//
    public static String PG_API_KEY="", PG_HOSTNAME="", PG_RETURN_URL="", PG_SALT_KEY="", PG_MODE="";


    // DMT ----
    public static String DMT_DB_URL = "", DMTUSERNAME = "", DMTPASSWORD = "", DMTCLIENTID = "";

    // SITE BASE URL ----
    public static String SITEBASEURL = "";

    /**
     * Used during construction to read the stored configuration string.
     */
    SessionManagement sessionManagement;

    /**
     * Static so hideLoader can dismiss the dialog that showLoader built; each showLoader call
     * replaces this reference.
     */
    private static AlertDialog alertboxdialog;
    public ConstantUrl(Context context) {
        this.sessionManagement = new SessionManagement(context);
        // All reads share one try block. A missing key throws JSONException and stops the sequence
        // there: fields assigned before it hold new values, and those after it keep their earlier
        // contents.
        try {
            // Every lookup below starts from the "Result" object of this parsed configuration.
            session = new JSONObject(sessionManagement.getApiData());
            // --- FLIGHT ---//
            BASEURL = session.getJSONObject("Result").getJSONObject("FLIGHT").getString("API_URL");
            ENDUSERIP = session.getJSONObject("Result").getJSONObject("FLIGHT").getString("ENDUSERIP");
            CLIENTID = session.getJSONObject("Result").getJSONObject("FLIGHT").getString("CLIENTID");
            USERNAME = session.getJSONObject("Result").getJSONObject("FLIGHT").getString("USERNAME");
            PASSWORD = session.getJSONObject("Result").getJSONObject("FLIGHT").getString("PASSWORD");
            // Endpoints are the base plus an operation name, so the configured base must already
            // end with its separator: a base of "X/" gives "X/Search".
            SEARCHFLIGHT = BASEURL+"Search";
            TICKETLCC = BASEURL+"TicketLCC";
            GdsHold = BASEURL+"Hold";
            TicketGDS = BASEURL+"TicketGDS";
            FAREUOTE = BASEURL+"FareQuote";
            FARERULE = BASEURL+"FareRule";
            // --- FLIGHT ---//

            // --- FLIGHT & HOTEl DB API --- //
            DBURL = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("API_DB_URL");
            // Bus database calls share the flight and hotel database base URL.
            BUSDBURL = DBURL;
            USERID = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("USERID");
            APPPASSWORD = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("APPPASSWORD");
            APPID = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("APPID");
            USERTYPE = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("USERTYPE");

            // Customer, booking and airport endpoints all hang off DBURL, so they depend on the
            // AGENT_DB_API section having been read first.
            REG_URL = DBURL+"CustomerRegistration";
            LOGIN_URL = DBURL+"CustomerLogin";
            INSERTBOOKING = DBURL+"InsertBooking";
            InsertPaxDetail = DBURL+"InsertPaxDetail";
            InsertTempData = DBURL+"InsertTempData";
            UpdatePaymentStatus = DBURL+"UpdatePaymentStatus";
            UpdateOBTicketStatus = DBURL+"UpdateOBTicketStatus";
            UpdateIBTicketStatus = DBURL+"UpdateIBTicketStatus";
            GetAllBookigDetails = DBURL+"GetAllBookingsList";

            AIRPORTLIST_URL = DBURL+"FullAirportCode";



            // --- Hotel & Flight DB API --- //

            AGENT_DB_URL = session.getJSONObject("Result").getJSONObject("AGENT_DB_API").getString("API_AGENT_DB_URL");
            // Built from the freshly read AGENT_DB_URL, not from the preset default.
            GETAGENT_DATABYAGENTID = AGENT_DB_URL+"AgentDataByAgentID";
            AGENTUPDATE_URL = AGENT_DB_URL+"UpdateAgentData";

            GET_OTP = AGENT_DB_URL+ "sendOtp";
            GETAGENT_DATABYMOBILENO = AGENT_DB_URL+"getAgentDataByMobile";
            COUNTRY_LIST = AGENT_DB_URL+"CountryList";
            STATE_LIST = AGENT_DB_URL+"StateList";


            // --- BUS ----//
            BUSAPIURL = session.getJSONObject("Result").getJSONObject("BUS").getString("API_URL");
            BUSCLIENTID = session.getJSONObject("Result").getJSONObject("BUS").getString("CLIENTID");
            BUSUSERNAME = session.getJSONObject("Result").getJSONObject("BUS").getString("USERNAME");
            BUSPASSWORD = session.getJSONObject("Result").getJSONObject("BUS").getString("PASSWORD");


            // --- HOTEL ----//

            HOTELBASEURL = session.getJSONObject("Result").getJSONObject("HOTEL").getString("API_URL");
            HOTEL_USERNAME = session.getJSONObject("Result").getJSONObject("HOTEL").getString("USERNAME");
            HOTEL_PASSWORD = session.getJSONObject("Result").getJSONObject("HOTEL").getString("PASSWORD");
            HOTEL_CLIENTID = session.getJSONObject("Result").getJSONObject("HOTEL").getString("CLIENTID");
            GETHOTELINFO = HOTELBASEURL+"getHotelInfo";
            SEARCHHOTEL = HOTELBASEURL+"Search";
            GETROOMINFO = HOTELBASEURL+"GetHotelRoom";
            HOTELBLOCKROOM = HOTELBASEURL+"BlockRoom";
            HOTELBOOK = HOTELBASEURL+"Book";

            // Hotel booking records go to the shared database base (DBURL), not to HOTELBASEURL.
            FULLHOTELCITYCODE = DBURL+"FullhotelCityCode";
            INSERTHOTELBOOKING = DBURL+"InsertHotelBooking";
            INSERTHOTELPAXDETAILS = DBURL+"InsertHotelPaxDetail";
            INSERTHOTELTEMPDATA = DBURL+"InsertHotelTempData";


            // --- DMT ---//
            DMT_DB_URL = session.getJSONObject("Result").getJSONObject("DMT").getString("API_URL");
            DMTUSERNAME = session.getJSONObject("Result").getJSONObject("DMT").getString("USERNAME");
            DMTPASSWORD = session.getJSONObject("Result").getJSONObject("DMT").getString("PASSWORD");
            DMTCLIENTID = session.getJSONObject("Result").getJSONObject("DMT").getString("CLIENTID");


            // --- RECHARGE ---//
            RECHA_APIURL = session.getJSONObject("Result").getJSONObject("RECHARGE").getString("API_URL");
            RECHA_ENDUSERIP = session.getJSONObject("Result").getJSONObject("RECHARGE").getString("ENDUSERIP");
            RECHA_CLIENTID = session.getJSONObject("Result").getJSONObject("RECHARGE").getString("CLIENTID");
            RECHA_USERNAME = session.getJSONObject("Result").getJSONObject("RECHARGE").getString("USERNAME");
            RECHA_PASSWORD = session.getJSONObject("Result").getJSONObject("RECHARGE").getString("PASSWORD");

            // --- FOR SMS ---//
            SENDSMS = session.getJSONObject("Result").getJSONObject("SMS").getString("API_URL");
            AUTHKEY = session.getJSONObject("Result").getJSONObject("SMS").getString("AUTHKEY");
            SENDORID = session.getJSONObject("Result").getJSONObject("SMS").getString("SENDORID");

            // --- PAYMENT GETWAY ---//
            PG_API_KEY = session.getJSONObject("Result").getJSONObject("PAYMENTGETWAY").getString("PG_API_KEY");
            PG_HOSTNAME = session.getJSONObject("Result").getJSONObject("PAYMENTGETWAY").getString("PG_HOSTNAME");
            PG_RETURN_URL = session.getJSONObject("Result").getJSONObject("PAYMENTGETWAY").getString("PG_RETURN_URL");
            PG_SALT_KEY = session.getJSONObject("Result").getJSONObject("PAYMENTGETWAY").getString("PG_SALT_KEY");
            PG_MODE = session.getJSONObject("Result").getJSONObject("PAYMENTGETWAY").getString("PG_MODE");


            // -- SITE BASE URL ----//
            SITEBASEURL = session.getJSONObject("Result").getJSONObject("SITEBASEURL").getString("SITE_BASE_URL");



        } catch (JSONException e) {
            // The error is only printed and construction completes normally, so callers cannot
            // tell that configuration stopped partway.
            e.printStackTrace();
        }
    }

    /**
     * Static so other code can read further keys from the parsed configuration; null until the
     * first instance has been constructed.
     */
    public static JSONObject session;



    // --- Payu Getway ---- //
    public static String base_url = "https://secure.payu.in";
    public static String merchant_key = "YOUR_MERCHANT_KEY", salt = "YOUR_SALT";
    public static String SUCCESS_URL = "https://www.payumoney.com/mobileapp/payumoney/success.php", FAILED_URL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";


    // --- Loader ---//
    public static void showLoader(Context context) {
        // Inflates the custom loader layout without a parent, since the dialog supplies the
        // window.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.loader_view_layout_box_custom, null);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setView(mView);
        alertboxdialog = mBuilder.create();
        // A transparent window background lets only the layout's own shape show.
        if (alertboxdialog.getWindow() != null)
            alertboxdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView searchmsg = (TextView) mView.findViewById(R.id.searchmsg);
        searchmsg.setText("Searching Lowest Fares...");
        // The back button can dismiss the loader, but touches outside it cannot.
        alertboxdialog.setCancelable(true);
        alertboxdialog.setCanceledOnTouchOutside(false);
        alertboxdialog.show();

        ImageView gifImageView = (ImageView) mView.findViewById(R.id.animatedcheckimg);
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no drawable
        // with that name exists.
        Glide.with(context).load(context.getResources().getIdentifier("sologo_app_loder", "drawable", context.getPackageName())).into(gifImageView);


    }
    /**
     * Must follow a showLoader call, because the shared reference is null until the first dialog
     * is built; only the most recent dialog is dismissed.
     */
    public static void hideLoader(){
        alertboxdialog.dismiss();
    }

}
