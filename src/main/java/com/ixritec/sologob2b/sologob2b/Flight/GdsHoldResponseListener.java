/*
 * Handles the reply to the outbound GDS hold request made by MakePaymentActivity.GdsHold and
 * drives the next steps through that activity. When ErrorCode is "0" and ResponseStatus is "1", it
 * marks the booking "Hold" and starts GdsTicket with the PNR, the returned BookingId and the
 * activity's TraceId. Any other outcome marks the booking "Failed" with the server message and
 * shows that message. If parsing succeeds, the raw reply is stored through InsertTempData; the
 * loader is hidden at the end on both the normal and the JSONException path.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class GdsHoldResponseListener implements Response.Listener<JSONObject> {
    /**
     * The hold task whose activity supplies BookingID, TraceId, the follow-up tasks and the UI
     * calls; it is set once in the constructor.
     */
    final MakePaymentActivity.GdsHold hold;

    GdsHoldResponseListener(MakePaymentActivity.GdsHold gdsHold) {
        this.hold = gdsHold;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {

         // The status keys, PNR and BookingId must be present. A missing one throws, which skips
         // ticketing and InsertTempData; the catch marks the booking "Failed" and hideLoader still runs.
         JSONObject ErrorObject = response.getJSONObject("Error");
          String errorcode= ErrorObject.getString("ErrorCode");
          // Only an ErrorCode equal to "0", ignoring case, moves on to the Response body; any
          // other code is handled as a failure using Error.ErrorMessage.
          if (errorcode.equalsIgnoreCase("0")){
              String ResponseStatus=response.getString("ResponseStatus");
              JSONObject ResponseObject=response.getJSONObject("Response");
              String PNR=ResponseObject.getString("PNR");
              String BookingId=ResponseObject.getString("BookingId");
              String SSRDenied=ResponseObject.optString("SSRDenied");
              String Status=ResponseObject.optString("Status");
              // ResponseStatus "1" is the only hold success: the booking is marked "Hold" with the
              // PNR and the supplier BookingId, and then ticketing starts with that same pair.
              if (ResponseStatus.equalsIgnoreCase("1")){
                  // Hold Booking Success
                  // Ticket
                  hold.activity.new UpdateOBTicketStatus()
                          .execute(new String[]{hold.activity.BookingID, "Hold",PNR,BookingId,""});
                  hold.activity.new GdsTicket().execute(new String[]{PNR,BookingId,hold.activity.TraceId});

              } else{
                  // Message is read with optString, so a missing key gives an empty reason, and
                  // the failure update and alert still run.
                  String ErrorMessage=ResponseObject.optString("Message");
                  hold.activity.new UpdateOBTicketStatus()
                          .execute(new String[]{hold.activity.BookingID, "Failed","","",ErrorMessage});
                  hold.activity.AlertMsg(ErrorMessage);
              }


          }else {
              // optString here too, so a nonzero ErrorCode with no ErrorMessage still records
              // "Failed", with an empty reason.
              String ErrorMessage=ErrorObject.optString("ErrorMessage");
              hold.activity.new UpdateOBTicketStatus()
                      .execute(new String[]{hold.activity.BookingID, "Failed","","",ErrorMessage});
              hold.activity.AlertMsg(ErrorMessage);
          }
       // This is reached after either branch, so the full reply is stored as "ob_book" whether the
       // hold succeeded or failed.
       String bookingtype="ob_book";
            Log.e("bookingtype",bookingtype);
            hold.activity.new InsertTempData()
                    .execute(new String[]{hold.activity.BookingID,bookingtype, String.valueOf(response)});
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the exception message is sent as the failure reason and shown to
            // the user; InsertTempData is not called on this path.
            hold.activity.new UpdateOBTicketStatus()
                    .execute(new String[]{hold.activity.BookingID, "Failed","","",e.getMessage()});
            hold.activity.AlertMsg(e.getMessage());
        }
        Log.e("HoldBookingresponse", response.toString());
        // This runs after the try/catch, so the loader is hidden even when GdsTicket has just been
        // started.
        hold.activity.hideLoader();
    }
}
