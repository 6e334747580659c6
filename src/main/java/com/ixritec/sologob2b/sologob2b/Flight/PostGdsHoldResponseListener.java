/*
 * Handles the reply to the outbound hold sent by MakePaymentActivity.PostGdsHold. When ErrorCode
 * is "0" and ResponseStatus is "1", it marks the booking "Hold" and hands the PNR, the supplier
 * BookingId and TraceId to PostGdsTicket. Otherwise it hides the loader, marks the booking
 * "Failed" with the server message and shows it. SSRDenied, Status, Message and ErrorMessage are
 * all read with getString here, so if any one is missing, control goes to the catch block.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PostGdsHoldResponseListener implements Response.Listener<JSONObject> {
    /**
     * The hold task whose activity provides BookingID, TraceId, the follow-up tasks and the
     * loader; it is set once in the constructor.
     */
    final MakePaymentActivity.PostGdsHold hold;

    PostGdsHoldResponseListener(MakePaymentActivity.PostGdsHold postGdsHold) {
        this.hold = postGdsHold;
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
              // SSRDenied and Status are required, so a reply without them falls into the catch
              // block even when ResponseStatus is "1".
              String Status=ResponseObject.getString("Status");
              if (ResponseStatus.equalsIgnoreCase("1")){
                  // Hold Booking Success
                  // Ticket
                  hold.activity.new UpdateOBTicketStatus()
                          .execute(new String[]{hold.activity.BookingID, "Hold",PNR,BookingId,""});
                  hold.activity.new PostGdsTicket().execute(new String[]{PNR,BookingId,hold.activity.TraceId});

              } else{
                  // The loader is hidden before Message is read, so it is already gone if Message
                  // is missing and the catch block runs.
                  hold.activity.hideLoader();
                  String ErrorMessage=ResponseObject.getString("Message");
                  hold.activity.new UpdateOBTicketStatus()
                          .execute(new String[]{hold.activity.BookingID, "Failed","","",ErrorMessage});
                  hold.activity.AlertMsg(ErrorMessage);
              }


          }else {
              // The success path leaves the loader showing for PostGdsTicket.
              hold.activity.hideLoader();
              String ErrorMessage=ErrorObject.getString("ErrorMessage");
              hold.activity.new UpdateOBTicketStatus()
                      .execute(new String[]{hold.activity.BookingID, "Failed","","",ErrorMessage});
              hold.activity.AlertMsg(ErrorMessage);
          }
       // The raw reply is stored under "ob_book" whatever the outcome.
       String bookingtype="ob_book";
            Log.e("bookingtype",bookingtype);
            hold.activity.new InsertTempData()
                    .execute(new String[]{hold.activity.BookingID,bookingtype, String.valueOf(response)});
        } catch (JSONException e) {
            // The throw skips the update and save that follow the if/else, so the catch block
            // sends its own "Failed" update with an empty reason and stores the reply as
            // "ob_book"; the user then sees a fixed message.
            e.printStackTrace();
            hold.activity.hideLoader();
            hold.activity.new UpdateOBTicketStatus()
                    .execute(new String[]{hold.activity.BookingID, "Failed","","",""});
            hold.activity.new InsertTempData()
                    .execute(new String[]{hold.activity.BookingID,"ob_book", String.valueOf(response)});
            hold.activity.AlertMsg("The booking response could not be read.");
        }
        Log.e("HoldBookingresponse", response.toString());
    }
}
