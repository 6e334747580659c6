/*
 * Tickets the outbound LCC flight and, on success, starts the return leg. run() builds the request
 * from the activity's json passenger array, the account credentials and the outbound SrdvType,
 * SrdvIndex, TraceId and ResultIndex, then posts it once to the TICKETLCC endpoint. The inline
 * listener marks the outbound booking "Success" or "Failed" and parses the FlightItinerary into
 * activity fields. It then starts ReturnTicketLCC or ReturnGdsHold according to ReturnIsLCC, saves
 * an outbound summary to preferences and texts it to the customer. The raw reply is stored as
 * "ob_ticket" unless parsing throws.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.utils.BaseClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReturnPostTicketLccRunnable implements Runnable {
    /**
     * The ticketing task whose activity holds the request inputs, the itinerary fields written
     * below, the editor and the follow-up tasks; it is set once in the constructor.
     */
    final MakePaymentActivity.ReturnPostTicketLCC lcc;

    ReturnPostTicketLccRunnable(MakePaymentActivity.ReturnPostTicketLCC returnPostTicketLCC) {
        this.lcc = returnPostTicketLCC;
    }

    @Override
    public void run() {
        try {
            String Lcc = lcc.activity.json;
            // json must be JSON array text; if it is not, the outer catch prints the trace and
            // returns without sending anything or hiding the loader.
            JSONArray LccArray = new JSONArray(Lcc);
            JSONObject lcc_book_param = new JSONObject();

            lcc_book_param.put("UserID", lcc.activity.constantUrl.USERID);
            lcc_book_param.put("UserType", lcc.activity.constantUrl.USERTYPE);
            lcc_book_param.put("AppID", lcc.activity.constantUrl.APPID);
            lcc_book_param.put("AppPassword", lcc.activity.constantUrl.APPPASSWORD);
            lcc_book_param.put("ClientId", lcc.activity.constantUrl.CLIENTID);
            lcc_book_param.put("UserName", lcc.activity.constantUrl.USERNAME);
            lcc_book_param.put("Password", lcc.activity.constantUrl.PASSWORD);
            // These are the outbound identifiers, not the Return* ones that ReturnGdsHoldRunnable
            // sends, so this request tickets the first leg only.
            lcc_book_param.put("SrdvType", lcc.activity.SrdvType);
            lcc_book_param.put("SrdvIndex", lcc.activity.SrdvIndex);
            lcc_book_param.put("TraceId", lcc.activity.TraceId);
            lcc_book_param.put("ResultIndex", lcc.activity.ResultIndex);
            lcc_book_param.put("Passengers", LccArray);
            Log.e("Passengers",String.valueOf(LccArray));
            Log.e("jonstring", String.valueOf(lcc_book_param.toString().isEmpty()));

            // Volley delivers this listener on the main thread, so every activity field write and
            // task start inside it happens there.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    lcc.activity.constantUrl.TICKETLCC, lcc_book_param, response -> {
                try {
                    JSONObject ErrorObject = response.getJSONObject("Error");
                    String errorcode = ErrorObject.getString("ErrorCode");
                    // PNR, ResponseStatus, BookingId, SSRDenied and Status must all exist before
                    // any status is sent; a reply missing one goes straight to the catch, which
                    // only alerts.
                    if (errorcode.equalsIgnoreCase("0")) {
                        JSONObject ResponseObject = response.getJSONObject("Response");
                        String PNR = ResponseObject.getString("PNR");
                        // ResponseStatus is read as an int here, while the hold listeners compare
                        // it as the text "1".
                        int ResponseStatus = response.getInt("ResponseStatus");
                        String BookingId = ResponseObject.getString("BookingId");
                        String SSRDenied = ResponseObject.getString("SSRDenied");
                        String Status = ResponseObject.getString("Status");
                        if (ResponseStatus == 1) {
                            Log.e("ResponseStatus", String.valueOf(ResponseStatus));
                            // "Success" is sent before the itinerary is parsed. If any key below
                            // is missing, the status stays "Success" but the return leg,
                            // preferences, SMS and InsertTempData are all skipped.
                            lcc.activity.new UpdateOBTicketStatus()
                                    .execute(new String[]{lcc.activity.BookingID, "Success", PNR, BookingId, ""});
                            // Every itinerary key below is read with getString or getJSONObject,
                            // so a single absent key in the itinerary, a passenger or a segment
                            // stops the rest of this path.
                            JSONObject obj = ResponseObject.getJSONObject("FlightItinerary");
                            String BookingId1 = obj.getString("BookingId");
                            String Origin = obj.getString("Origin");
                            String Destination = obj.getString("Destination");
                            String AirlineCode = obj.getString("AirlineCode");
                            String InvoiceNo = obj.getString("InvoiceNo");
                            String InvoiceStatus = obj.getString("InvoiceStatus");
                            String InvoiceCreatedOn = obj.getString("InvoiceCreatedOn");
                            JSONArray obj1 = obj.getJSONArray("Passenger");
                            // Only IssueDate is kept from the passenger loop, and each pass
                            // overwrites it; with two passengers, the value saved later as
                            // OriginIssueDate is the second passenger's.
                            for (int i = 0; i < obj1.length(); i++) {
                                JSONObject obj2 = obj1.getJSONObject(i);
                                String PaxId = obj2.getString("PaxId");
                                String Title = obj2.getString("Title");
                                String FirstName = obj2.getString("FirstName");
                                String LastName = obj2.getString("LastName");
                                String AddressLine1 = obj2.getString("AddressLine1");
                                String City = obj2.getString("City");
                                String ContactNo = obj2.getString("ContactNo");
                                String Email = obj2.getString("Email");
                                String CountryName = obj2.getString("CountryName");
                                String CountryCode = obj2.getString("CountryCode");
                                String Nationality = obj2.getString("Nationality");
                                JSONObject objTicket = obj2.getJSONObject("Ticket");
                                String TicketId = objTicket.getString("TicketId");
                                String TicketNumber = objTicket.getString("TicketNumber");
                                lcc.activity.IssueDate = objTicket.getString("IssueDate");
                                JSONArray obj3 = obj2.getJSONArray("SegmentAdditionalInfo");
                                // Each SegmentAdditionalInfo entry must carry FareBasis, Baggage,
                                // Seat and Meal, or parsing stops here.
                                for (int j = 0; j < obj3.length(); j++) {
                                    JSONObject obj4 = obj3.getJSONObject(j);
                                    String FareBasis = obj4.getString("FareBasis");
                                    String Baggage = obj4.getString("Baggage");
                                    String Seat = obj4.getString("Seat");
                                    String Meal = obj4.getString("Meal");
                                }
                            }
                            JSONArray obj5 = obj.getJSONArray("Segments");
                            for (int i = 0; i < obj5.length(); i++) {
                                JSONObject obj6 = obj5.getJSONObject(i);
                                Log.e("SegmentsObjectLength", String.valueOf(obj6.length()));
                                // Index 1 is the second segment. With segments [A, B, C],
                                // flightcode, flightname, flightnumber and fareclass come from B.
                                // With a single segment they are never set here.
                                if (i == 1) {
                                    JSONObject objAirline = obj6.getJSONObject("Airline");
                                    lcc.activity.flightcode = objAirline.getString("AirlineCode");
                                    lcc.activity.flightname = objAirline.getString("AirlineName");
                                    lcc.activity.flightnumber = objAirline.getString("FlightNumber");
                                    lcc.activity.fareclass = objAirline.getString("FareClass");
                                    String OperatingCarrier = objAirline.getString("OperatingCarrier");
                                    lcc.activity.DepTime = obj6.getString("DepTime");
                                    lcc.activity.ArrTime = obj6.getString("ArrTime");
                                    String Duration = obj6.getString("Duration");
                                    lcc.activity.FlightStatus = obj6.getString("FlightStatus");
                                    String Status1 = obj6.getString("Status");
                                    Log.e("DepTime", lcc.activity.DepTime);
                                }
                                // This runs for every segment and overwrites the values set at
                                // index 1. With [A, B, C], DepTime, ArrTime and FlightStatus end
                                // up from C.
                                lcc.activity.DepTime = obj6.getString("DepTime");
                                lcc.activity.ArrTime = obj6.getString("ArrTime");
                                String Duration = obj6.getString("Duration");
                                lcc.activity.FlightStatus = obj6.getString("FlightStatus");
                                String Status1 = obj6.getString("Status");
                                Log.e("DepTime1", lcc.activity.DepTime);
                                // Airline, Origin and Destination must be present in every
                                // segment, including index 0, with all of their listed keys.
                                JSONObject objAirline = obj6.getJSONObject("Airline");
                                String AirlineCode1 = objAirline.getString("AirlineCode");
                                String AirlineName = objAirline.getString("AirlineName");
                                String FlightNumber = objAirline.getString("FlightNumber");
                                String FareClass = objAirline.getString("FareClass");
                                String OperatingCarrier = objAirline.getString("OperatingCarrier");
                                JSONObject objOrigin = obj6.getJSONObject("Origin");
                                String Airportcode = objOrigin.getString("AirportCode");
                                String AirportName = objOrigin.getString("AirportName");
                                String Terminal = objOrigin.getString("Terminal");
                                String CityCode = objOrigin.getString("CityCode");
                                String CityName = objOrigin.getString("CityName");
                                String CountryCode = objOrigin.getString("CountryCode");
                                String CountryName = objOrigin.getString("CountryName");
                                JSONObject objDestination = obj6.getJSONObject("Destination");
                                String Airpotcode = objDestination.getString("AirportCode");
                                String AirportName1 = objDestination.getString("AirportName");
                                String Terminal1 = objDestination.getString("Terminal");
                                String CityCode1 = objDestination.getString("CityCode");
                                String CityName1 = objDestination.getString("CityName");
                                String CountryCode1 = objDestination.getString("CountryCode");
                                String CountryName1 = objDestination.getString("CountryName");
                            }
                            // The return leg starts only after the whole outbound itinerary has
                            // parsed: ReturnIsLCC true starts ReturnTicketLCC, and false starts
                            // ReturnGdsHold, whose reply goes to ReturnGdsHoldResponseListener.
                            if (lcc.activity.ReturnIsLCC) {
                                //Load LCC
                                lcc.activity.new ReturnTicketLCC().execute();
                            } else {
                                //Hold Last Flight Result
                                lcc.activity.new ReturnGdsHold().execute();
                            }
                            // Preferences are written after the return-leg task has been started,
                            // through the same activity editor; OriginBookingId comes from
                            // FlightItinerary, while OriginPNR uses the PNR at the top of
                            // Response.
                            lcc.activity.editor.putString("OriginBookingId", BookingId1);
                            lcc.activity.editor.putString("OriginPNR", PNR);
                            // OriginAirline and OriginTotalFare take the activity's AirlineName
                            // and TotalFare fields as they stand, not values from this reply.
                            lcc.activity.editor.putString("OriginAirline", lcc.activity.AirlineName);
                            lcc.activity.editor.putString("Origin", Origin);
                            lcc.activity.editor.putString("OriginDestination", Destination);
                            // These three are the last segment's values left by the loop, so for a
                            // two-segment trip the stored departure is the second segment's.
                            lcc.activity.editor.putString("OriginDepartureDate-Time", lcc.activity.DepTime);
                            lcc.activity.editor.putString("OriginArrivalDate-Time", lcc.activity.ArrTime);
                            lcc.activity.editor.putString("OriginFlightStatus", lcc.activity.FlightStatus);
                            lcc.activity.editor.putString("OriginTotalFare", lcc.activity.TotalFare);
                            lcc.activity.editor.putString("OriginIssueDate", lcc.activity.IssueDate);
                            lcc.activity.editor.commit();
                            // The SMS shows GrandTotalFare, while the stored OriginTotalFare holds
                            // TotalFare; both are activity fields.
                            String msg = "Passenger " + lcc.activity.CustomerName + "\nAirline: " + lcc.activity.AirlineName + "\nOrigin: " + Origin + "\nDestination: " + Destination + "\nPNR: " + PNR + "\nDeparture Date-Time: " + lcc.activity.DepTime +
                                    "\nArrival Date-Time: " + lcc.activity.ArrTime + "\nFlight Status: " + lcc.activity.FlightStatus + "\nTotalFare: " + lcc.activity.GrandTotalFare;
                            BaseClass baseClass = new BaseClass();
                            baseClass.sendSms(lcc.activity, msg, lcc.activity.CustomerPhone);

                            // The loader is hidden here even though the return-leg task was
                            // started above; nothing in this listener waits for it.
                            lcc.activity.hideLoader();
                        } else {
                            // A zero ErrorCode with a ResponseStatus other than 1 takes its
                            // message from Error.ErrorMessage; the loader is hidden first, so it
                            // is already gone if that key is missing.
                            lcc.activity.hideLoader();
                            String ErrorMessage = ErrorObject.getString("ErrorMessage");
                            lcc.activity.new UpdateOBTicketStatus()
                                    .execute(new String[]{lcc.activity.BookingID, "Failed", "", "", ErrorMessage});
                            lcc.activity.AlertMsg(ErrorMessage);
                        }


                    } else {
                        // A nonzero ErrorCode skips the Response body entirely, so PNR and
                        // BookingId are never read and the failure update carries empty values for
                        // them.
                        lcc.activity.hideLoader();
                        String ErrorMessage = ErrorObject.getString("ErrorMessage");
                        lcc.activity.new UpdateOBTicketStatus()
                                .execute(new String[]{lcc.activity.BookingID, "Failed", "", "", ErrorMessage});
                        lcc.activity.AlertMsg(ErrorMessage);
                    }
                    // This is reached after the success branch and both failure branches, so every
                    // reply that parses is stored as "ob_ticket"; a JSONException skips it.
                    String bookingtype = "ob_ticket";
                    lcc.activity.new InsertTempData()
                            .execute(new String[]{lcc.activity.BookingID, bookingtype, String.valueOf(response)});
                } catch (JSONException e) {
                    // The catch only hides the loader and alerts with the parser's message; it
                    // sends no status update and saves nothing.
                    e.printStackTrace();
                    lcc.activity.hideLoader();
                    lcc.activity.AlertMsg(e.getMessage());
                }
                Log.e("LccBookingresponse", response.toString());
            }, error -> {
                // A network or timeout error hides the loader and logs it; no booking status is
                // sent and no alert is shown.
                lcc.activity.hideLoader();
                Log.e("error1", error.toString());
            });
            // A new queue is created on every run, using the activity as its Context, after the
            // request has been built.
            RequestQueue queue = Volley.newRequestQueue(lcc.activity);
            // The single attempt waits 120000 ms. The ticket POST is not resent.
            RetryPolicy policy = new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS, 0, 1.0f);

            jsonObjectRequest.setRetryPolicy(policy);
            queue.getCache().clear();
            queue.add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
