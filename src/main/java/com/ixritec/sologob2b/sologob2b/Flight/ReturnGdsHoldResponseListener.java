/*
 * Handles the reply to the return-leg GDS hold posted by ReturnGdsHoldRunnable and reports through
 * the activity's UpdateIBTicketStatus task. When ErrorCode is "0" and ResponseStatus is "1", it
 * marks the booking "Hold" and starts ReturnGdsTicket with the PNR, the supplier BookingId and
 * ReturnTraceId. Other outcomes record "Failed" with Error.ErrorMessage and show it. The raw reply
 * is saved as "ib_book" unless parsing throws, and the loader is hidden afterwards on both paths.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReturnGdsHoldResponseListener implements Response.Listener<JSONObject> {
   /**
    * The runnable that sent the request; the activity is reached through runnable.hold.activity.
    */
   final ReturnGdsHoldRunnable runnable;

    ReturnGdsHoldResponseListener(ReturnGdsHoldRunnable returnGdsHoldRunnable) {
        this.runnable = returnGdsHoldRunnable;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {

         JSONObject ErrorObject = response.getJSONObject("Error");
          String errorcode= ErrorObject.getString("ErrorCode");
          if (errorcode.equalsIgnoreCase("0")){
              String ResponseStatus=response.getString("ResponseStatus");
              JSONObject ResponseObject=response.getJSONObject("Response");
              String PNR=ResponseObject.getString("PNR");
              String BookingId=ResponseObject.getString("BookingId");
              String SSRDenied=ResponseObject.getString("SSRDenied");
              String Status=ResponseObject.getString("Status");
              if (ResponseStatus.equalsIgnoreCase("1")){
                  // Hold Booking Success
                  // Ticket
                  runnable.hold.activity.new UpdateIBTicketStatus()
                          .execute(new String[]{runnable.hold.activity.BookingID, "Hold",PNR,BookingId,""});
                  runnable.hold.activity.new ReturnGdsTicket().execute(new String[]{PNR,BookingId,runnable.hold.activity.ReturnTraceId});


              } else {
                  // The message comes from Error.ErrorMessage; if that key is absent, the catch
                  // block runs and no "Failed" status is sent.
                  String ErrorMessage=ErrorObject.getString("ErrorMessage");
                  runnable.hold.activity.new UpdateIBTicketStatus()
                          .execute(new String[]{runnable.hold.activity.BookingID, "Failed","","",ErrorMessage});
                  runnable.hold.activity.AlertMsg(ErrorMessage);
              }




          }else {
              String ErrorMessage=ErrorObject.getString("ErrorMessage");
              runnable.hold.activity.new UpdateIBTicketStatus()
                      .execute(new String[]{runnable.hold.activity.BookingID, "Failed","","",ErrorMessage});
              runnable.hold.activity.AlertMsg(ErrorMessage);
          }
       // The return leg's reply is kept as "ib_book", apart from the "ob_book" saves made by the
       // outbound hold listeners.
       String bookingtype="ib_book";
            Log.e("returnbookingtype",bookingtype);
            runnable.hold.activity.new InsertTempData()
                    .execute(new String[]{runnable.hold.activity.BookingID,bookingtype, String.valueOf(response)});
        } catch (JSONException e) {
            // A parse failure only prints the trace: no status update, no alert and no "ib_book"
            // save take place, but the loader is still hidden below.
            e.printStackTrace();
        }
        runnable.hold.activity.hideLoader();
        Log.e("ReturnHoldresponse", response.toString());
    }
}
