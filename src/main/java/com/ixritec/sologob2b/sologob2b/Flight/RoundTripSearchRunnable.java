/*
 * Builds a round-trip flight search, sends it, and turns the reply into list entries on the screen
 * that started it. run() reads the airport codes, cabin class and passenger counts from the
 * activity reached through searchFlights, and takes the outbound and return dates from params. It
 * posts one JSON body through a Volley queue kept in a static field. The response listener writes
 * everything back into that activity: it stores the raw reply, clears and refills the airline,
 * stop and flight lists, sets trace fields, and then refreshes the adapter and hides the shimmer
 * and loader. Network failures go to RoundTripSearchErrorListener, and three known error texts
 * open dialogs instead.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.Agent.AgentHelper;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.modal.InternationalFlightDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its only per-instance state is its two inputs, and each run() builds a fresh request from them,
 * so running the same instance again repeats the same search.
 */
class RoundTripSearchRunnable implements Runnable {
    /**
     * All input and output pass through searchFlights.activity, so the lists, widgets and editor
     * this class touches must exist before run() is called.
     */
    final InternationalRoundTrip.SearchFlights searchFlights;
    /**
     * params[0] is the outbound date and params[1] the return date; fewer than two entries make
     * run() throw before anything is sent.
     */
    final String[] params;
    /**
     * Created lazily on the first run() and reused by every later instance, so all round-trip
     * searches share one queue and its cache.
     */
    private static RequestQueue sharedQueue;

    /**
     * Only stores its arguments; no work happens until run().
     */
    RoundTripSearchRunnable(InternationalRoundTrip.SearchFlights searchFlights, String[] params) {
        this.searchFlights = searchFlights;
        this.params = params;
    }

    /**
     * Builds the request body, shows the loader and queues the POST; Volley calls the listener
     * later on the main thread, so run() returns before any result exists.
     */
    public void run() {
        try {
            JSONArray segements1 = new JSONArray();
            JSONObject segements1Object = new JSONObject();
            // The outbound segment goes from the chosen origin to the chosen destination; the
            // return segment below swaps the two codes.
            segements1Object.put("Origin", this.searchFlights.activity.airportfromcode);
            segements1Object.put("Destination", this.searchFlights.activity.airporttocode);
            // Cabin class comes from the shared preference TravellClass, falling back to 0 when
            // unset, and the same value is used for both legs.
            segements1Object.put("FlightCabinClass", this.searchFlights.activity.preferences.getInt("TravellClass", 0));
            String traveldate = this.params[0];
            // Both preferred times get the same midnight suffix, so a date d is sent as dT00:00:00
            // for departure and arrival alike.
            segements1Object.put("PreferredDepartureTime", traveldate + "T00:00:00");
            segements1Object.put("PreferredArrivalTime", traveldate + "T00:00:00");
            segements1.put(segements1Object);
            JSONArray segements2 = new JSONArray();
            JSONObject segements2Object = new JSONObject();
            segements2Object.put("Origin", this.searchFlights.activity.airporttocode);
            segements2Object.put("Destination", this.searchFlights.activity.airportfromcode);
            segements2Object.put("FlightCabinClass", this.searchFlights.activity.preferences.getInt("TravellClass", 0));
            traveldate = this.params[1];
            segements2Object.put("PreferredDepartureTime", traveldate + "T00:00:00");
            segements2Object.put("PreferredArrivalTime", traveldate + "T00:00:00");
            // The return segment is appended to segements1, so the Segments array sent holds the
            // outbound leg at index 0 and the return leg at index 1; the reply is read back in
            // that same order.
            segements1.put(segements2Object);
            JSONObject jsonObjectsearch = new JSONObject();
            // Account and client fields come from ConstantUrl and are the same on every search;
            // only the passenger counts below come from the activity.
            jsonObjectsearch.put("UserID", ConstantUrl.USERID);
            jsonObjectsearch.put("UserType", ConstantUrl.USERTYPE);
            jsonObjectsearch.put("AppID", ConstantUrl.APPID);
            jsonObjectsearch.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObjectsearch.put("EndUserIp", ConstantUrl.ENDUSERIP);
            jsonObjectsearch.put("ClientId", ConstantUrl.CLIENTID);
            jsonObjectsearch.put("UserName", ConstantUrl.USERNAME);
            jsonObjectsearch.put("Password", ConstantUrl.PASSWORD);
            jsonObjectsearch.put("AdultCount", this.searchFlights.activity.adult);
            jsonObjectsearch.put("ChildCount", this.searchFlights.activity.child);
            jsonObjectsearch.put("InfantCount", this.searchFlights.activity.infants);
            // These flags and JourneyType are sent as strings, not as JSON booleans or numbers.
            jsonObjectsearch.put("DirectFlight", "false");
            jsonObjectsearch.put("OneStopFlight", "false");
            jsonObjectsearch.put("JourneyType", "2");
            jsonObjectsearch.put("Segments", segements1);
            // The loader is shown only once the body is built without error, so a JSONException in
            // the puts above skips both the loader and the request.
            ConstantUrl.showLoader(this.searchFlights.activity);
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    ConstantUrl.hideLoader();
                    try {
                        // The raw reply is saved under FlightResponse before any parsing, so it is
                        // kept even when it carries an error; commit writes it synchronously.
                        searchFlights.activity.editor.putString("FlightResponse", String.valueOf(response));
                        searchFlights.activity.editor.commit();
                        // The three lists are emptied before refilling, so a repeated search
                        // replaces the earlier results instead of appending to them.
                        searchFlights.activity.AirlineJSonObject.clear();
                        searchFlights.activity.StopJSonObject.clear();
                        searchFlights.activity.flightList.clear();
                        // A reply without an Error object or ErrorMessage throws here and jumps to
                        // the catch below, skipping all parsing; the adapter refresh and loader
                        // hiding at the end still run.
                        JSONObject jsonObjectError = response.getJSONObject("Error");
                        String errorMessage = jsonObjectError.getString("ErrorMessage");
                        // Error texts are matched case-insensitively against exact sentences; any
                        // other text, including an empty one, is treated as success.
                        if (errorMessage.equalsIgnoreCase("No Result Found")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(searchFlights.activity);
                            builder.setMessage("Not found any result go back and search defferene date");
                            // The dialog listener gets this runnable so it can reach the activity
                            // through searchFlights.
                            builder.setPositiveButton("ok", new NoResultDialogListener(RoundTripSearchRunnable.this));
                            builder.create().show();
                        } else if (errorMessage.equalsIgnoreCase("Fare Quote failed from the Supplier end. Please try again.")) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(searchFlights.activity);
                            builder1.setMessage("Fare Quote failed from the Supplier end. Please try again.");
                            // Dismissing this dialog also hides the loader and leaves the screen
                            // through onBackPressed.
                            builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    searchFlights.activity.hideLoader();
                                    searchFlights.activity.onBackPressed();
                                }
                            });
                            builder1.create().show();
                        } else if (errorMessage.equalsIgnoreCase("Departure date of 2nd segment can't be less than arrival of 1st segment.")) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(searchFlights.activity);
                            builder2.setMessage("Departure date of 2nd segment can't be less than arrival of 1st segment.");
                            builder2.setPositiveButton("ok", new SegmentDateErrorDialogListener(RoundTripSearchRunnable.this));
                            builder2.create().show();
                        } else {
                            // TraceId and SrdvType are set only in this branch; after any of the
                            // three error dialogs they keep whatever values they held before.
                            searchFlights.activity.recyclerView.startAnimation(searchFlights.activity.animMoveToTop);
                            searchFlights.activity.TraceId = response.getString("TraceId");
                            searchFlights.activity.SrdvType = response.getString("SrdvType");
                        }
                        // Results is parsed after every branch above, dialogs included; if the
                        // reply has no Results array, the JSONException ends parsing here.
                        JSONArray result1 = response.getJSONArray("Results");
                        // Only a reply with exactly one inner array in Results becomes entries;
                        // any other count leaves the lists empty.
                        if (result1.length() == 1) {
                            for (int j = 0; j < result1.length(); j++) {
                                JSONArray subResult1 = result1.getJSONArray(j);
                                for (int g = 0; g < subResult1.length(); g++) {
                                    // Each element of the inner array is one priced round-trip
                                    // option and becomes one InternationalFlightDetails.
                                    JSONObject dButtdObj = subResult1.getJSONObject(g);
                                    String IsRefundable = dButtdObj.getString("IsRefundable");
                                    String SrdvIndex = dButtdObj.getString("SrdvIndex");
                                    String ResultIndex = dButtdObj.getString("ResultIndex");
                                    Boolean GSTAllowed = dButtdObj.getBoolean("GSTAllowed");
                                    Boolean IsGSTMandatory = dButtdObj.getBoolean("IsGSTMandatory");
                                    JSONObject FareObject = dButtdObj.getJSONObject("Fare");
                                    // OfferedFare and PublishedFare stay strings for the markup
                                    // call; BaseFare and YQTax are parsed and later turned back
                                    // into strings for it.
                                    String SRDVTotalFare = FareObject.getString("OfferedFare");
                                    String FareJsonPulishAmount = FareObject.getString("PublishedFare");
                                    Double BaseFare = Double.valueOf(Double.parseDouble(FareObject.getString("BaseFare")));
                                    Double YQTax = Double.valueOf(Double.parseDouble(FareObject.getString("YQTax")));
                                    // OfferedFare is parsed as a float and rounded to the nearest
                                    // whole number, so 1234.6 gives 1235.
                                    Float totalAmountFloat1 = Float.valueOf(Float.parseFloat(SRDVTotalFare));
                                    searchFlights.activity.totalAmount = Math.round(totalAmountFloat1.floatValue());
                                    // Surcharge on the offered fare: 1% when logged in, 2% otherwise
                                    if (searchFlights.activity.sessionManagement.isLoggedIn()) {
                                        // Example: a totalAmount of 1000 gives 1010 in this branch
                                        // and 1020 in the other.
                                        searchFlights.activity.GrandtotalAmount = searchFlights.activity.totalAmount + ((searchFlights.activity.totalAmount * 1) / 100);
                                    } else {
                                        searchFlights.activity.GrandtotalAmount = searchFlights.activity.totalAmount + ((searchFlights.activity.totalAmount * 2) / 100);
                                    }
                                    // Segments holds one array per leg in request order; fewer
                                    // than two legs throws at get(1).
                                    JSONArray segementArray1 = dButtdObj.getJSONArray("Segments");
                                    segementArray1.length();
                                    JSONArray segementarray2 = (JSONArray) segementArray1.get(1);
                                    JSONArray segementarray1 = (JSONArray) segementArray1.get(0);
                                    // With more than one leg, every pass reads AccumulatedDuration
                                    // from the last leg, so the result is the same each time; a
                                    // single leg uses its own Duration.
                                    for (int k = 0; k < segementarray1.length(); k++) {
                                        if (segementarray1.length() > 1) {
                                            JSONObject subsegementObject = segementarray1.getJSONObject(segementarray1.length() - 1);
                                            Log.e("AccumulatedDuration", subsegementObject.getString("AccumulatedDuration"));
                                            String AccumulatedDuration = subsegementObject.getString("AccumulatedDuration");
                                            Log.e("AccumulatedDuration2", AccumulatedDuration);
                                            int AccumulatedDurationInt = Integer.parseInt(AccumulatedDuration);
                                            // Durations are whole minutes: 135 becomes 2h15m, and
                                            // minutes are not zero-padded, so 125 becomes 2h5m.
                                            int hours = AccumulatedDurationInt / 60;
                                            int minis = AccumulatedDurationInt % 60;
                                            searchFlights.activity.originAccumulatedDuration = hours + "h" + minis + "m";
                                        } else {
                                            JSONObject subsegementObject2 = segementarray1.getJSONObject(k);
                                            Log.e("AccumulatedDuration", subsegementObject2.getString("Duration"));
                                            String AccumulatedDuration2 = subsegementObject2.getString("Duration");
                                            Log.e("AccumulatedDuration2", AccumulatedDuration2);
                                            int AccumulatedDurationInt2 = Integer.parseInt(AccumulatedDuration2);
                                            int hours1 = AccumulatedDurationInt2 / 60;
                                            int minis1 = AccumulatedDurationInt2 % 60;
                                            searchFlights.activity.originAccumulatedDuration = hours1 + "h" + minis1 + "m";
                                        }
                                    }
                                    // The return leg's duration is derived the same way into
                                    // returnAccumulatedDuration; an empty leg array skips the
                                    // loop, but get(0) below then throws.
                                    for (int x = 0; x < segementarray2.length(); x++) {
                                        if (segementarray2.length() > 1) {
                                            JSONObject returnsegementobject = segementarray2.getJSONObject(segementarray2.length() - 1);
                                            returnsegementobject.getString("AccumulatedDuration");
                                            String AccumulatedDuration3 = returnsegementobject.getString("AccumulatedDuration");
                                            int AccumulatedDurationInt3 = Integer.parseInt(AccumulatedDuration3);
                                            int hours2 = AccumulatedDurationInt3 / 60;
                                            int minis2 = AccumulatedDurationInt3 % 60;
                                            searchFlights.activity.returnAccumulatedDuration = hours2 + "h" + minis2 + "m";
                                        } else {
                                            String Accumulated = segementarray2.getJSONObject(x).getString("Duration");
                                            int AccumulatedDurationInt4 = Integer.parseInt(Accumulated);
                                            int hours3 = AccumulatedDurationInt4 / 60;
                                            int minis3 = AccumulatedDurationInt4 % 60;
                                            searchFlights.activity.returnAccumulatedDuration = hours3 + "h" + minis3 + "m";
                                        }
                                    }
                                    // Segment counts are stored on the activity and reduced to
                                    // stop counts further down.
                                    searchFlights.activity.subsegementarray1Size = segementarray1.length();
                                    searchFlights.activity.subsegementarray2Size = segementarray2.length();
                                    int size2 = segementarray2.length();
                                    // The first segment of a leg supplies its departure airline,
                                    // airport and time, and the last supplies its arrival airport
                                    // and time; with one segment both are the same object.
                                    JSONObject segementObject2 = (JSONObject) segementarray2.get(0);
                                    JSONObject segementlastobject2 = (JSONObject) segementarray2.get(size2 - 1);
                                    JSONObject airlineObject2 = segementObject2.getJSONObject("Airline");
                                    searchFlights.activity.returnoriginairlinename = airlineObject2.getString("AirlineName");
                                    searchFlights.activity.returnoriginairlinenumber = airlineObject2.getString("FlightNumber");
                                    searchFlights.activity.returnoriginairlinecode = airlineObject2.getString("AirlineCode");
                                    JSONObject originobject2 = segementObject2.getJSONObject("Origin");
                                    searchFlights.activity.returnoriginObjectAirportCode = originobject2.getString("AirportCode");
                                    searchFlights.activity.returnoriginObjectAirportName = originobject2.getString("AirportName");
                                    String DepTime2 = segementObject2.getString("DepTime");
                                    // DepTime is expected as date, T, time; only the part after
                                    // the T is kept, so dateT10:30:00 stores 10:30:00.
                                    String[] newTime2 = DepTime2.split("T");
                                    String returnorigintraveldate1 = newTime2[0];
                                    searchFlights.activity.returnoriginDeptime = newTime2[1];
                                    JSONObject lastairlineobject2 = segementlastobject2.getJSONObject("Airline");
                                    searchFlights.activity.returndestinationairlinename = lastairlineobject2.getString("AirlineName");
                                    searchFlights.activity.returndestinationairlinenumber = lastairlineobject2.getString("FlightNumber");
                                    searchFlights.activity.returndestinationairlinecode = lastairlineobject2.getString("AirlineCode");
                                    JSONObject lastarrivalobject2 = segementlastobject2.getJSONObject("Destination");
                                    searchFlights.activity.returndestinationObjectAirportCode = lastarrivalobject2.getString("AirportCode");
                                    searchFlights.activity.returndestinationObjectAirportName = lastarrivalobject2.getString("AirportName");
                                    String arrtime2 = segementlastobject2.getString("ArrTime");
                                    String[] newtime2 = arrtime2.split("T");
                                    String returnarrivaltraveldate1 = newtime2[0];
                                    searchFlights.activity.returnarrivalDeptime = newtime2[1];
                                    int size1 = segementarray1.length();
                                    JSONObject segementObject1 = (JSONObject) segementarray1.get(0);
                                    JSONObject segementlastobject1 = (JSONObject) segementarray1.get(size1 - 1);
                                    JSONObject airlineObject1 = segementObject1.getJSONObject("Airline");
                                    searchFlights.activity.originairlinename = airlineObject1.getString("AirlineName");
                                    searchFlights.activity.originairlinenumber = airlineObject1.getString("FlightNumber");
                                    searchFlights.activity.originairlinecode = airlineObject1.getString("AirlineCode");
                                    JSONObject originobject1 = segementObject1.getJSONObject("Origin");
                                    searchFlights.activity.originObjectAirportCode = originobject1.getString("AirportCode");
                                    searchFlights.activity.originObjectAirportName = originobject1.getString("AirportName");
                                    String DepTime1 = segementObject1.getString("DepTime");
                                    String[] newTime1 = DepTime1.split("T");
                                    String origintraveldate1 = newTime1[0];
                                    searchFlights.activity.originDeptime = newTime1[1];
                                    JSONObject lastairlineobject1 = segementlastobject1.getJSONObject("Airline");
                                    searchFlights.activity.destinationairlinename = lastairlineobject1.getString("AirlineName");
                                    searchFlights.activity.destinationairlinenumber = lastairlineobject1.getString("FlightNumber");
                                    searchFlights.activity.destinationairlinecode = lastairlineobject1.getString("AirlineCode");
                                    JSONObject lastarrivalobject1 = segementlastobject1.getJSONObject("Destination");
                                    searchFlights.activity.destinationObjectAirportCode = lastarrivalobject1.getString("AirportCode");
                                    searchFlights.activity.destinationObjectAirportName = lastarrivalobject1.getString("AirportName");
                                    String arrtime1 = segementlastobject1.getString("ArrTime");
                                    String[] newtime1 = arrtime1.split("T");
                                    String arrivaltraveldate1 = newtime1[0];
                                    searchFlights.activity.arrivalDeptime = newtime1[1];
                                    // The first-segment airline names of both legs are added, two
                                    // entries per option, duplicates included.
                                    searchFlights.activity.AirlineJSonObject.add(searchFlights.activity.originairlinename);
                                    searchFlights.activity.AirlineJSonObject.add(searchFlights.activity.returnoriginairlinename);
                                    // Stop labels are segment count minus one, so a two-segment
                                    // leg adds 1-stop and a direct leg adds 0-stop.
                                    searchFlights.activity.StopJSonObject.add((segementarray1.length() - 1) + "-stop");
                                    searchFlights.activity.StopJSonObject.add((segementarray2.length() - 1) + "-stop");
                                    // A new details object per option keeps the entries in
                                    // flightList distinct; the activity field only points at the
                                    // latest one.
                                    searchFlights.activity.flightDetails = new InternationalFlightDetails();
                                    searchFlights.activity.flightDetails.setInter_dep_flightfrom(searchFlights.activity.originObjectAirportCode);
                                    searchFlights.activity.flightDetails.setInter_dep_flightto(searchFlights.activity.destinationObjectAirportCode);
                                    searchFlights.activity.flightDetails.setInter_dep_flightfromtime(searchFlights.activity.originDeptime);
                                    searchFlights.activity.flightDetails.setInter_dep_flighttotime(searchFlights.activity.arrivalDeptime);
                                    searchFlights.activity.flightDetails.setInter_dep_flightcode(searchFlights.activity.originairlinecode + "-" + searchFlights.activity.originairlinenumber);
                                    searchFlights.activity.flightDetails.setInter_dep_flightname(searchFlights.activity.originairlinename);
                                    // Image names are the airline code followed by .gif.
                                    searchFlights.activity.flightDetails.setInter_dep_flightimage(searchFlights.activity.originairlinecode + ".gif");
                                    searchFlights.activity.flightDetails.setInter_dep_airlinecode(searchFlights.activity.originairlinecode);
                                    // The return leg's from and to reuse the outbound airport
                                    // codes swapped, not the return segments' own airport codes.
                                    searchFlights.activity.flightDetails.setInter_arriv_flightfrom(searchFlights.activity.destinationObjectAirportCode);
                                    searchFlights.activity.flightDetails.setInter_arriv_flightto(searchFlights.activity.originObjectAirportCode);
                                    searchFlights.activity.flightDetails.setInter_arriv_flightcode(searchFlights.activity.returnoriginairlinecode + "-" + searchFlights.activity.returnoriginairlinenumber);
                                    searchFlights.activity.flightDetails.setInter_arriv_flightfromtime(searchFlights.activity.returnoriginDeptime);
                                    searchFlights.activity.flightDetails.setInter_arriv_flighttotime(searchFlights.activity.returnarrivalDeptime);
                                    searchFlights.activity.flightDetails.setInter_arriv_flightname(searchFlights.activity.returnoriginairlinename);
                                    searchFlights.activity.flightDetails.setInter_arriv_flightimage(searchFlights.activity.returnoriginairlinecode + ".gif");
                                    searchFlights.activity.flightDetails.setInter_arriv_airlinecode(searchFlights.activity.returnoriginairlinecode);
                                    // AgentHelper gets the published, offered and base fares, the
                                    // outbound airline code, YQTax and the user's distributorId,
                                    // and returns a JSON string; agent_fare, final_CustomerFare,
                                    // offerType and offerValue are read from it, and a missing key
                                    // throws JSONException.
                                    JSONObject agentPrice = new JSONObject(new AgentHelper(searchFlights.activity.getApplicationContext(), "", searchFlights.activity.sessionManagement.getUserDetails().get("distributorId")).markupCalulation(FareJsonPulishAmount.toString(), SRDVTotalFare.toString(), BaseFare.toString(), searchFlights.activity.originairlinecode, YQTax.toString()));
                                    searchFlights.activity.flightDetails.setOfferfare(agentPrice.getString("agent_fare"));
                                    searchFlights.activity.flightDetails.setTotalAmount(agentPrice.getString("final_CustomerFare"));
                                    // final_CustomerFare is parsed with Integer.valueOf, so it
                                    // must be a whole-number string; fareList gets one fare per
                                    // option.
                                    searchFlights.activity.fareList.add(Integer.valueOf(agentPrice.getString("final_CustomerFare")));
                                    String offertype = agentPrice.getString("offerType");
                                    String offerValue = agentPrice.getString("offerValue");
                                    if (offertype.equalsIgnoreCase("percentage")) {
                                        // Percentage offer example: a customer fare of 1000 with
                                        // offerValue 5 gives an extra of 50 and a stored amount of
                                        // 1050.
                                        Double ExtraAmmount = Double.valueOf((Double.parseDouble(agentPrice.getString("final_CustomerFare")) * Double.parseDouble(offerValue)) / 100.0d);
                                        Double TotalAm = Double.valueOf(Double.parseDouble(agentPrice.getString("final_CustomerFare")) + ExtraAmmount.doubleValue());
                                        searchFlights.activity.flightDetails.setExtraAmount(String.valueOf(Math.round(TotalAm.doubleValue())));
                                    } else if (offertype.equalsIgnoreCase("fix")) {
                                        // Fixed offer example: 1000 plus an offerValue of 150
                                        // stores 1150; any other offerType leaves the extra amount
                                        // unset.
                                        Double ExtraAmmount = Double.valueOf(Double.parseDouble(agentPrice.getString("final_CustomerFare")) + Double.parseDouble(offerValue));
                                        searchFlights.activity.flightDetails.setExtraAmount(String.valueOf(Math.round(ExtraAmmount.doubleValue())));
                                    }
                                    searchFlights.activity.flightDetails.setGSTAllowed(GSTAllowed);
                                    searchFlights.activity.flightDetails.setGSTMandatory(IsGSTMandatory);
                                    searchFlights.activity.flightDetails.setSrdvIndex(SrdvIndex);
                                    searchFlights.activity.flightDetails.setResultIndex(ResultIndex);
                                    // The total shown is the surcharged GrandtotalAmount, computed
                                    // apart from the agent markup fares set above.
                                    searchFlights.activity.flightDetails.setInter_totalAMount(String.valueOf(searchFlights.activity.GrandtotalAmount));
                                    // IsRefundable is compared as text, so only the string true,
                                    // in any letter case, counts as refundable.
                                    if (IsRefundable.equalsIgnoreCase("true")) {
                                        searchFlights.activity.flightDetails.setInter_amounr_refundable(searchFlights.activity.getString(R.string.refundable));
                                    } else {
                                        searchFlights.activity.flightDetails.setInter_amounr_refundable(searchFlights.activity.getString(R.string.nonrefundable));
                                    }
                                    if (searchFlights.activity.subsegementarray1Size > 1) {
                                        // Decrementing turns the segment count on the activity
                                        // field itself into a stop count: 3 segments give "2stop"
                                        // with no space before stop, and 1 segment gives
                                        // "non-stop".
                                        searchFlights.activity.subsegementarray1Size = searchFlights.activity.subsegementarray1Size - 1;
                                        searchFlights.activity.flightDetails.setInter_dep_flighttotaltime_stop(searchFlights.activity.originAccumulatedDuration + " " + searchFlights.activity.subsegementarray1Size + "stop");
                                    } else {
                                        searchFlights.activity.flightDetails.setInter_dep_flighttotaltime_stop(searchFlights.activity.originAccumulatedDuration + " non-stop");
                                    }
                                    if (searchFlights.activity.subsegementarray2Size > 1) {
                                        searchFlights.activity.subsegementarray2Size = searchFlights.activity.subsegementarray2Size - 1;
                                        searchFlights.activity.flightDetails.setInter_arriv_flighttotaltime_stop(searchFlights.activity.returnAccumulatedDuration + " " + searchFlights.activity.subsegementarray2Size + "stop");
                                    } else {
                                        searchFlights.activity.flightDetails.setInter_arriv_flighttotaltime_stop(searchFlights.activity.returnAccumulatedDuration + " non-stop");
                                    }
                                    searchFlights.activity.flightList.add(searchFlights.activity.flightDetails);
                                }
                                // The SNF click listener is installed once the inner array is
                                // processed, after all options are in flightList.
                                searchFlights.activity.SNF.setOnClickListener(new SearchOfferFareToggleListener(RoundTripSearchRunnable.this));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success or a caught JSONException, so the list redraws and the
                    // shimmer and loader go away even when parsing stopped partway, showing the
                    // entries added before that point.
                    searchFlights.activity.mAdapter.notifyDataSetChanged();
                    searchFlights.activity.mShimmerViewContainer.stopShimmerAnimation();
                    // GONE hides the placeholder and frees its layout space.
                    searchFlights.activity.mShimmerViewContainer.setVisibility(View.GONE);
                    searchFlights.activity.hideLoader();
                }
            };
            // Network and server failures go to this listener instead of onResponse.
            RoundTripSearchErrorListener errorListener = new RoundTripSearchErrorListener(this);
            // The search object is sent as the JSON body.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ConstantUrl.SEARCHFLIGHT, jsonObjectsearch, listener, errorListener);
            // One queue is shared by all searches.
            if (sharedQueue == null) {
                // The application context is used because the static queue outlives any single
                // activity.
                sharedQueue = Volley.newRequestQueue(this.searchFlights.activity.getApplicationContext());
            }
            RequestQueue queue = sharedQueue;
            // 30-second initial timeout, one retry, multiplier 1.0; Volley grows the timeout by
            // the multiplier, so the retry waits up to 60 seconds.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            // The whole shared cache is cleared before each search is queued.
            queue.getCache().clear();
            queue.add(jsonObjectRequest);
        } catch (JSONException e2) {
            // Reached only when building the body fails; nothing is queued and the loader was
            // never shown.
            e2.printStackTrace();
        }
    }
}
