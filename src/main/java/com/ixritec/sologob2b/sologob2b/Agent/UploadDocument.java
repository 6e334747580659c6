/*
 * Lets an agent pick an Aadhaar and a PAN image from the gallery and upload each one as Base64
 * JPEG inside a JSON post to documentUpload. The doctype field is shared state: each image click
 * sets it, and onActivityResult, the upload payload and the success button all read it. A
 * successful upload shows a reused animated dialog with a message chosen by document type. After a
 * PAN upload, that dialog's button copies the payment values into SampleAppConstants' static
 * fields and starts PaymentActivity.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.itextpdf.text.pdf.codec.Base64;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.Payment.PaymentActivity;
import com.ixritec.sologob2b.sologob2b.Payment.SampleAppConstants;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDocument extends AppCompatActivity {
    ImageView aadhar_upload, pan_upload,animatedcheckimg;
    Button btnsuccess;


    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    TextView alertMsgShow;
    RequestQueue mRequestQueue;
    /**
     * The agent ID and PG_* values come from the launching intent's extras. doctype is
     * "aadharcard" or "pancard", depending on which image was clicked last.
     */
    String agent_id,doctype,PG_PHONE,PG_UDF1,PG_UDF2,PG_UDF3,PG_UDF4,PG_AMOUNT;
    SessionManagement sessionManagement;
    private ConstantUrl constantUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        constantUrl = new ConstantUrl(this);

        // Expects the launching intent to carry an extras bundle with "agentId" and the PG_* keys.
        Bundle bundle = getIntent().getExtras();
        agent_id = bundle.getString("agentId");

        PG_AMOUNT = bundle.getString("PG_AMOUNT");
        PG_PHONE = bundle.getString("PG_PHONE");
        PG_UDF1 = bundle.getString("PG_UDF1");
        PG_UDF2 = bundle.getString("PG_UDF2");
        PG_UDF3 = bundle.getString("PG_UDF3");
        PG_UDF4 = bundle.getString("PG_UDF4");

        // Created once per activity and shared by every upload from this screen.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());

        Alertviewbox = LayoutInflater.from(UploadDocument.this).inflate(R.layout.alert_view_layout_box, null);
        alertboxbuilder = new AlertDialog.Builder(UploadDocument.this);
        alertboxbuilder.setView(Alertviewbox);
        alertbox = alertboxbuilder.create();
        if (alertbox.getWindow() != null) {
            alertbox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertbox.setCancelable(true);
        alertbox.setCanceledOnTouchOutside(false);
        alertMsgShow = (TextView) Alertviewbox.findViewById(R.id.alertMsgShow);
        btnsuccess = (Button) Alertviewbox.findViewById(R.id.btnsuccess);
        // Every tap closes the dialog. Payment starts only when the last picked document was the
        // PAN card.
        btnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertbox.dismiss();
                if(doctype=="pancard") {
                    Intent it = new Intent(getApplicationContext(), PaymentActivity.class);
                    // SampleAppConstants is written before PaymentActivity starts, so those static
                    // fields hold these values when it opens. UDF1 gets the agent ID instead of
                    // the PG_UDF1 extra, and UDF3 and UDF4 get fixed labels.
                    SampleAppConstants.PG_AMOUNT = String.valueOf(PG_AMOUNT);
                    SampleAppConstants.PG_PHONE = PG_PHONE;
                    SampleAppConstants.PG_UDF1 = String.valueOf(agent_id);
                    SampleAppConstants.PG_UDF2 = String.valueOf(PG_UDF2);
                    SampleAppConstants.PG_UDF3 = "Agent Registration";
                    SampleAppConstants.PG_UDF4 = "becomepartner";
                    startActivity(it);
                }
            }
        });

        animatedcheckimg = (ImageView) Alertviewbox.findViewById(R.id.animatedcheckimg);

        aadhar_upload = findViewById(R.id.aadhar_upload);
        pan_upload = findViewById(R.id.pan_upload);

        aadhar_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctype="aadharcard";
                // Both pickers use request code 100, so onActivityResult tells them apart only by
                // doctype.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });
        pan_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doctype="pancard";
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Ignores results from other request codes, cancelled picks and missing data, so nothing
        // is uploaded unless an image was actually chosen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Uri filePath = data.getData();
            Bitmap bitmap = null;
            try {
                // Loads the full-size image. A read failure shows a toast and uploads nothing.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                if(doctype=="aadharcard") {
                    aadhar_upload.setImageBitmap(bitmap);

                    aadharcard(bitmap,"Aadhar Card Uploaded Successfully. Please upload Pan card Now.");
                }
                else {
                    pan_upload.setImageBitmap(bitmap);
                    // Any doctype other than "aadharcard" is treated as the PAN card and previewed
                    // in the PAN view.
                    aadharcard(bitmap,"You Have Uploaded Document Successfully. Please upload Pan card Now.");
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(UploadDocument.this, "Unable to read the selected image. Please try again.", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Handles both document types, despite its name. The bitmap is compressed to JPEG at quality
     * 100 and Base64-encoded with no options. It is sent with the current doctype and an image
     * name built from the current millisecond time.
     */
    private void aadharcard(Bitmap bitmap, final String msg) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();

        final String imagecode = Base64.encodeBytes(b, 0);

        String urlAadharCard = constantUrl.AGENT_DB_URL+"documentUpload";
        JSONObject request_json = new JSONObject();
        long tsLong = System.currentTimeMillis() ;

        try {
            request_json.put("UserID", constantUrl.USERID);
            request_json.put("UserType",constantUrl.USERTYPE);
            request_json.put("AppID",constantUrl.APPID);
            request_json.put("AppPassword",constantUrl.APPPASSWORD);
            request_json.put("agentId", agent_id);
            request_json.put("DocType", doctype);
            request_json.put("imageName", tsLong+".png");
            request_json.put("imageData", imagecode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Not cancelable; both callbacks dismiss it, so it closes on success, on a non-zero code
        // and on network failure.
        final ProgressDialog progressDialog = ProgressDialog.show(UploadDocument.this, "Uploading Image", "Please wait...", false, false);

        JsonObjectRequest addBatch = new JsonObjectRequest(Request.Method.POST, urlAadharCard, request_json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();
                try {
                    Log.e("response",response.toString());
                    // Success is signalled by Error.ErrorCode equal to "0". Any other code, or a
                    // reply missing these keys, closes the progress dialog without showing
                    // anything.
                    JSONObject error = response.getJSONObject("Error");
                    String errorCode = error.getString("ErrorCode");
                    if (errorCode.equals("0")){
                        // The message is set just before showing, so the reused dialog shows the
                        // text for the document that was just uploaded.
                        alertbox.getWindow().getAttributes().windowAnimations = R.style.alertDialogAnimation;
                        alertMsgShow.setText(msg);
                        alertbox.show();
                        ((Animatable) animatedcheckimg.getDrawable()).start();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Only logs the failure and closes the progress dialog; the user gets no message.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
            }
        });

        mRequestQueue.add(addBatch);


    }
}
