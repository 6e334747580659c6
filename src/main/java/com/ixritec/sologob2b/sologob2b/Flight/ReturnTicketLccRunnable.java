/*
 * Issues the return-leg LCC ticket. It builds a POST body from the activity's credentials, the
 * four Return* identifiers and the passenger array held in returnJson, then sends it once on a new
 * Volley queue. The response listener reads Error.ErrorCode. A code of "0" with ResponseStatus 1
 * reports "Success" through UpdateIBTicketStatus, copies itinerary values into activity fields and
 * the activity's editor, sends an SMS, opens SuccessPage and finishes the activity. Any other code
 * or status reports "Failed" with the server's ErrorMessage and shows it. Inputs are read from
 * ticketLcc.activity when run() executes, so its fields must be set before then.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call to run() builds its own queue and posts the ticketing request again.
 */
class ReturnTicketLccRunnable implements Runnable {
    /**
     * Gives access to the activity, which supplies every input and receives the parsed results.
     */
    final MakePaymentActivity.ReturnTicketLCC ticketLcc;

    ReturnTicketLccRunnable(MakePaymentActivity.ReturnTicketLCC ticketLcc) {
        this.ticketLcc = ticketLcc;
    }



    @Override
    public void run() {
        try {
            // returnJson must hold JSON array text. Otherwise the JSONArray constructor throws,
            // the outer catch only prints the trace, and no request is sent.
            String ReturnfareArray = ticketLcc.activity.returnJson;
            JSONArray jsonArrForms = new JSONArray(ReturnfareArray);

            JSONObject returnLccparam1 = new JSONObject();
            returnLccparam1.put("UserID", ticketLcc.activity.constantUrl.USERID);
            returnLccparam1.put("UserType", ticketLcc.activity.constantUrl.USERTYPE);
            returnLccparam1.put("AppID", ticketLcc.activity.constantUrl.APPID);
            returnLccparam1.put("AppPassword", ticketLcc.activity.constantUrl.APPPASSWORD);
            returnLccparam1.put("ClientId", ticketLcc.activity.constantUrl.CLIENTID);
            returnLccparam1.put("UserName", ticketLcc.activity.constantUrl.USERNAME);
            returnLccparam1.put("Password", ticketLcc.activity.constantUrl.PASSWORD);


            // The four Return* fields are copied as they stand, so they must already hold the
            // return leg's values when run() starts.
            returnLccparam1.put("SrdvType", ticketLcc.activity.ReturnSrdvType);
            returnLccparam1.put("SrdvIndex", ticketLcc.activity.ReturnSrdvIndex);
            returnLccparam1.put("TraceId", ticketLcc.activity.ReturnTraceId);
            returnLccparam1.put("ResultIndex", ticketLcc.activity.ReturnResultIndex);
            returnLccparam1.put("Passengers", jsonArrForms);
            Log.e("Passengers", String.valueOf(jsonArrForms));


            // credentials are kept out of the log
            JSONObject loggedParam = new JSONObject(returnLccparam1.toString());
            loggedParam.remove("AppPassword");
            loggedParam.remove("Password");
            Log.e("ReturnLccparama1", String.valueOf(loggedParam));
            Log.e("jonstring", String.valueOf(returnLccparam1.toString().isEmpty()));
            // A new queue is built on each run and is stopped in both the response and the error
            // listener, so it serves only this one request.
            final RequestQueue requestQueue = Volley.newRequestQueue(ticketLcc.activity);
            // A 120000 ms timeout with 0 retries, so the ticketing POST goes out once.
            // A timeout lands in onErrorResponse instead of being sent again.
            RetryPolicy policy = new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 0, 1.0f);
            requestQueue.getCache().clear();
            JsonObjectRequest jsonObjectRequet = new JsonObjectRequest(Request.Method.POST, ticketLcc.activity.constantUrl.TICKETLCC, returnLccparam1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Parsing json object response
                        JSONObject responseObj = response.getJSONObject("Error");
                        // A missing "Error" or "ErrorCode" throws JSONException. Then the catch
                        // hides the loader and alerts the user; InsertTempData does not run.
                        String Code = responseObj.getString("ErrorCode");
                        // The code is compared as a string, case-insensitively, with "0". Any
                        // other value, such as "2", goes to the outer else, which reports "Failed"
                        // with Error.ErrorMessage.
                        if (Code.equalsIgnoreCase("0")) {
                            // parsing data
                            JSONObject params = response.getJSONObject("Response");
                            String PNR = params.getString("PNR");
                            // ResponseStatus comes from the top level of the response, not from
                            // Response. PNR, BookingId, SSRDenied and Status must all be present
                            // in Response, or the catch runs.
                            int ResponseStatus = response.getInt("ResponseStatus");
                            String BookingId = params.getString("BookingId");
                            String SSRDenied = params.getString("SSRDenied");
                            String Status = params.getString("Status");
                            if (ResponseStatus == 1) {
                                Log.e("ResponseStatus", String.valueOf(ResponseStatus));
                                // Success is reported before the itinerary is parsed. If a key
                                // further down is missing, the status has already been sent even
                                // though the user sees the catch's alert.
                                ticketLcc.activity.new UpdateIBTicketStatus().execute(ticketLcc.activity.BookingID, "Success", PNR, BookingId, "");
                                JSONObject Flights = params.getJSONObject("FlightItinerary");
                                String ReturnBookingid = Flights.getString("BookingId");
                                String Origin = Flights.getString("Origin");
                                String Destination = Flights.getString("Destination");
                                String AirlineCode = Flights.getString("AirlineCode");
                                String InvoiceNo = Flights.getString("InvoiceNo");
                                String InvoiceStatus = Flights.getString("InvoiceStatus");
                                String InvoiceCreatedOn = Flights.getString("InvoiceCreatedOn");
                                JSONArray PassengerArray = Flights.getJSONArray("Passenger");
                                // Each passenger overwrites activity.IssueDate, so with two
                                // passengers the second one's date is stored. Every key read here
                                // must exist, or getString throws.
                                for (int j = 0; j < PassengerArray.length(); j++) {
                                    JSONObject PassengerobJect = PassengerArray.getJSONObject(j);
                                    String PaxId = PassengerobJect.getString("PaxId");
                                    String Title = PassengerobJect.getString("Title");
                                    String FirstName = PassengerobJect.getString("FirstName");
                                    String LastName = PassengerobJect.getString("LastName");
                                    String AddressLine1 = PassengerobJect.getString("AddressLine1");
                                    String City = PassengerobJect.getString("City");
                                    String ContactNo = PassengerobJect.getString("ContactNo");
                                    String Email = PassengerobJect.getString("Email");
                                    String CountryName = PassengerobJect.getString("CountryName");
                                    String CountryCode = PassengerobJect.getString("CountryCode");
                                    String Nationality = PassengerobJect.getString("Nationality");

                                    JSONObject Ticket = PassengerobJect.getJSONObject("Ticket");
                                    String TicketId = Ticket.getString("TicketId");
                                    String TicketNumber = Ticket.getString("TicketNumber");
                                    ticketLcc.activity.IssueDate = Ticket.getString("IssueDate");

                                    JSONArray SegmentAdditionalInfo = PassengerobJect.getJSONArray("SegmentAdditionalInfo");
                                    // Every segment entry must carry FareBasis, Baggage, Seat and
                                    // Meal, because a missing key throws JSONException and ends
                                    // parsing in the catch.
                                    for (int k = 0; k < SegmentAdditionalInfo.length(); k++) {
                                        JSONObject SegmentAdditionalInfoObject = SegmentAdditionalInfo.getJSONObject(k);
                                        String FareBasis = SegmentAdditionalInfoObject.getString("FareBasis");
                                        String Baggage = SegmentAdditionalInfoObject.getString("Baggage");
                                        String SeatS = SegmentAdditionalInfoObject.getString("Seat");
                                        String Meal = SegmentAdditionalInfoObject.getString("Meal");
                                    }
                                }
                                JSONArray ReturnJourney = Flights.getJSONArray("Segments");
                                for (int m = 0; m < ReturnJourney.length(); m++) {
                                    JSONObject ReturnJourneyObject = ReturnJourney.getJSONObject(m);
                                    Log.e("SegmentsObjectLength", String.valueOf(ReturnJourneyObject.length()));
                                    // Only the segment at index 1, the second, fills the
                                    // activity's airline fields. DepTime, ArrTime and
                                    // FlightStatus end up from the last segment.
                                    if (m == 1) {
                                        JSONObject RAirline = ReturnJourneyObject.getJSONObject("Airline");
                                        ticketLcc.activity.flightcode = RAirline.getString("AirlineCode");
                                        ticketLcc.activity.flightname = RAirline.getString("AirlineName");
                                        ticketLcc.activity.flightnumber = RAirline.getString("FlightNumber");
                                        ticketLcc.activity.fareclass = RAirline.getString("FareClass");
                                        String OperatingCarrier = RAirline.getString("OperatingCarrier");
                                        ticketLcc.activity.DepTime = ReturnJourneyObject.getString("DepTime");
                                        ticketLcc.activity.ArrTime = ReturnJourneyObject.getString("ArrTime");
                                        String Duration = ReturnJourneyObject.getString("Duration");
                                        ticketLcc.activity.FlightStatus = ReturnJourneyObject.getString("FlightStatus");
                                        String Status1 = ReturnJourneyObject.getString("Status");
                                        Log.e("DepTime", ticketLcc.activity.DepTime);
                                    }
                                    // With a single segment the index-1 block is skipped, so
                                    // flightcode, flightname, flightnumber and fareclass keep the
                                    // values the activity already held. With three segments, the
                                    // stored times and status are those at index 2.
                                    ticketLcc.activity.DepTime = ReturnJourneyObject.getString("DepTime");
                                    ticketLcc.activity.ArrTime = ReturnJourneyObject.getString("ArrTime");
                                    String Duration = ReturnJourneyObject.getString("Duration");
                                    ticketLcc.activity.FlightStatus = ReturnJourneyObject.getString("FlightStatus");
                                    String Status1 = ReturnJourneyObject.getString("Status");
                                    Log.e("DepTime1", ticketLcc.activity.DepTime);
                                    JSONObject ArrAirline = ReturnJourneyObject.getJSONObject("Airline");
                                    String Airlinecode = ArrAirline.getString("AirlineCode");
                                    String AirlineName = ArrAirline.getString("AirlineName");
                                    String FlightNumber = ArrAirline.getString("FlightNumber");
                                    String FareClass = ArrAirline.getString("FareClass");
                                    String OperatingCarrier = ArrAirline.getString("OperatingCarrier");

                                    // Each segment needs Origin and Destination objects with all
                                    // seven keys, or getJSONObject/getString throws into the
                                    // catch.
                                    JSONObject ArrOrigin = ReturnJourneyObject.getJSONObject("Origin");
                                    String ArrAirportCode = ArrOrigin.getString("AirportCode");
                                    String ArrAirportName = ArrOrigin.getString("AirportName");
                                    String ArrTerminal = ArrOrigin.getString("Terminal");
                                    String ArrCityCode = ArrOrigin.getString("CityCode");
                                    String ArrCityName = ArrOrigin.getString("CityName");
                                    String ArrCountryCode = ArrOrigin.getString("CountryCode");
                                    String ArrCountryName = ArrOrigin.getString("CountryName");

                                    JSONObject ArrDestination = ReturnJourneyObject.getJSONObject("Destination");
                                    String ArrDesAirportCode = ArrDestination.getString("AirportCode");
                                    String ArrDesAirportName = ArrDestination.getString("AirportName");
                                    String ArrDesTerminal = ArrDestination.getString("Terminal");
                                    String ArrDesCityCode = ArrDestination.getString("CityCode");
                                    String ArrDesCityName = ArrDestination.getString("CityName");
                                    String ArrDesCountryCode = ArrDestination.getString("CountryCode");
                                    String ArrDesCountryName = ArrDestination.getString("CountryName");

                                }

                                // The saved values come from mixed sources. ReturnAirline takes
                                // activity.AirlineName rather than an airline read from the
                                // segments, the "Return" key holds the itinerary Origin, and
                                // ReturnTotalFare takes activity.TotalFare.
                                ticketLcc.activity.editor.putString("BookingType", "Return");
                                ticketLcc.activity.editor.putString("ReturnBookingId", ReturnBookingid);
                                ticketLcc.activity.editor.putString("ReturnPNR", PNR);
                                ticketLcc.activity.editor.putString("ReturnAirline", ticketLcc.activity.AirlineName);
                                ticketLcc.activity.editor.putString("Return", Origin);
                                ticketLcc.activity.editor.putString("ReturnDestination", Destination);
                                ticketLcc.activity.editor.putString("ReturnDepartureDate-Time", ticketLcc.activity.DepTime);
                                ticketLcc.activity.editor.putString("ReturnArrivalDate-Time", ticketLcc.activity.ArrTime);
                                ticketLcc.activity.editor.putString("ReturnFlightStatus", ticketLcc.activity.FlightStatus);
                                ticketLcc.activity.editor.putString("ReturnTotalFare", ticketLcc.activity.TotalFare);
                                ticketLcc.activity.editor.putString("ReturnIssueDate", ticketLcc.activity.IssueDate);
                                // commit() writes all the keys above before SuccessPage is
                                // started.
                                ticketLcc.activity.editor.commit();
                                // The SMS shows GrandTotalFare, while the saved ReturnTotalFare
                                // holds TotalFare. Times and status come from the last segment.
                                String messageSend = "Passenger " + ticketLcc.activity.CustomerName + "\nAirline: " + ticketLcc.activity.AirlineName + "\nOrigin: " + Origin + "\nDestination: " + Destination + "\nPNR: " + PNR + "\nDeparture Date-Time: " + ticketLcc.activity.DepTime + "\nArrival Date-Time: " + ticketLcc.activity.ArrTime + "\nFlight Status: " + ticketLcc.activity.FlightStatus + "\nTotalFare: " + ticketLcc.activity.GrandTotalFare;
                                // The loader is hidden before the SMS and the switch to
                                // SuccessPage, and finish() then closes the activity.
                                ticketLcc.activity.hideLoader();
                                new BaseClass().sendSms(ticketLcc.activity, messageSend, ticketLcc.activity.CustomerPhone);
                                ticketLcc.activity.startActivity(new Intent(ticketLcc.activity, SuccessPage.class));
                                ticketLcc.activity.finish();

                            } else {
                                // hiding loader
                                ticketLcc.activity.hideLoader();
                                // This branch means ErrorCode was "0" but ResponseStatus was not
                                // 1. The message still comes from the Error object, which must
                                // then contain ErrorMessage.
                                String ReturnLccerrorMsg = responseObj.getString("ErrorMessage");
                                ticketLcc.activity.new UpdateIBTicketStatus().execute(ticketLcc.activity.BookingID, "Failed", "", "", ReturnLccerrorMsg);
                                ticketLcc.activity.AlertMsg(ReturnLccerrorMsg);
                            }
                        } else {
                            // hiding loader
                            ticketLcc.activity.hideLoader();
                            String ReturnLccerrorMsg = responseObj.getString("ErrorMessage");
                            ticketLcc.activity.new UpdateIBTicketStatus().execute(ticketLcc.activity.BookingID, "Failed", "", "", ReturnLccerrorMsg);
                            ticketLcc.activity.AlertMsg(ReturnLccerrorMsg);
                        }
                        // Runs after both the success and the failure branches, so the raw
                        // response is stored under "ib_ticket" even after finish(). It is skipped
                        // only when a JSONException ends the try first.
                        ticketLcc.activity.new InsertTempData().execute(ticketLcc.activity.BookingID, "ib_ticket", String.valueOf(response));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ticketLcc.activity.hideLoader();
                        ticketLcc.activity.AlertMsg("The ticketing response could not be read.");
                    }
                    // Reached after the try whatever its outcome, including the catch, so the
                    // queue is stopped once a response arrives.
                    Log.e("ReturnLccgresponse", response.toString());
                    requestQueue.stop();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // hiding loader
                    ticketLcc.activity.hideLoader();
                    // A network failure or timeout only hides the loader and logs. No ticket
                    // status is sent and no alert is shown.
                    Log.e("error1", error.toString());
                    requestQueue.stop();
                }
            });
            // The policy is attached before add(), since the queue may start the request as soon
            // as it is added.
            jsonObjectRequet.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequet);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
