/*
 * Collects the third step of an agent's registration: a required PAN name, optional PAN and GST
 * numbers, and up to four document images taken from the gallery or camera. Each image is uploaded
 * as soon as it is picked, as a Base64 JPEG inside a JSON POST, and each successful upload writes
 * its own "Success" flag into the agentClassList preferences. Submit posts the text fields only
 * once at least one of those flags is set. On error code "0" it records ThirdStepComplete and
 * opens the review screen. The doctype field carries the document being captured across the picker
 * round trip and across activity recreation.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixritec.sologob2b.sologob2b.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentRegistractionThirdStep extends AppCompatActivity {
    Button thirdstepsubmit;
    EditText gst_no,pan_no,pan_name;
    Toolbar toolbar;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageView aadhar_upload,gstcertificate_upload;
    ImageView pan_upload,photograph_upload;
    /**
     * Names the document the pending picker result belongs to. showFileChooser or openCamera set
     * it before launching, onActivityResult reads it to choose the image view and preferences key,
     * and aadharcard sends it as DocType.
     */
    String doctype;
    ImageView animatedcheckimg;
    TextView alertMsgShow;
    private View Alertviewbox;
    private AlertDialog.Builder alertboxbuilder;
    AlertDialog alertbox;
    /**
     * The two request codes let onActivityResult tell a gallery pick from a camera capture, so
     * they only have to differ from each other.
     */
    private int PICK_FILE_REQUEST = 100;
    private int PICK_CAMERA_REQUEST = 200;
    /**
     * Static, so getRequestQueue builds one Volley queue lazily and every instance of this
     * activity reuses it. It is built from the application context.
     */
    private static RequestQueue sharedRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("doctype") != null) {
            // Without intern() the restored value would be a separate String object. Every ==
            // check in onActivityResult would then fail, and the image would fall to the final
            // else branch as a PAN card.
            doctype = savedInstanceState.getString("doctype").intern();
        }
        setContentView(R.layout.activity_agent_registraction_third_step);
        getSupportActionBar().hide();

        thirdstepsubmit = findViewById(R.id.thirdstepsubmit);
        gst_no = findViewById(R.id.agent_gst_no);
        pan_no = findViewById(R.id.agent_pan_no);
        pan_name = findViewById(R.id.agent_pan_name);
        toolbar = findViewById(R.id.appBar);
        // The upload flags, AgentID and the RegistractionStep marker all live in this preferences
        // file. The editor is kept for the activity's lifetime, and each write is committed
        // straight away.
        preferences = getSharedPreferences("agentClassList", Context.MODE_PRIVATE);
        editor = preferences.edit();
        aadhar_upload = findViewById(R.id.aadhar_upload);
        pan_upload = findViewById(R.id.pan_upload);
        gstcertificate_upload = findViewById(R.id.gstcertificate_upload);
        photograph_upload = findViewById(R.id.photograph_upload);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each image view passes its own doctype literal. onActivityResult compares against these
        // exact strings, so a new document type needs a matching branch there.
        aadhar_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionDialog("aadharcard");
            }
        });
        pan_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionDialog("pancard");
            }
        });
        photograph_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionDialog("photograph");
            }
        });
        gstcertificate_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectionDialog("GSTCertificate");
            }

        });

        // Only the PAN name is checked for content; the GST and PAN numbers are sent as typed,
        // even when empty.
        thirdstepsubmit.setOnClickListener(view -> {
                String gstnumber=gst_no.getText().toString().trim();
                String panno=pan_no.getText().toString().trim();
                String panname=pan_name.getText().toString().trim();

                if (panname.isEmpty()) {
                    pan_name.setError("Enter valid PAN name");
                    pan_name.requestFocus();
                    return;
                }

                // Passes when any one of the four upload flags equals "Success", ignoring case.
                // Only a successful upload response in aadharcard writes these flags.
                if (preferences.getString("AdharDoc","").equalsIgnoreCase("Success") ||
                        preferences.getString("PancardDoc","").equalsIgnoreCase("Success") ||
                        preferences.getString("GSTCertificateDoc","").equalsIgnoreCase("Success") ||
                        preferences.getString("photographDoc","").equalsIgnoreCase("Success")){

                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("UserID",ConstantUrl.USERID);
                        jsonObject.put("UserType",ConstantUrl.USERTYPE);
                        // Falls back to "0" when no AgentID has been stored.
                        jsonObject.put("AgentID",preferences.getString("AgentID","0"));
                        jsonObject.put("GstNumber",gstnumber);
                        jsonObject.put("PanNumber",panno);
                        jsonObject.put("PanName",panname);
                        Log.e("json", jsonObject.toString());
                        // The dialog is not cancelable, so it stays up until one of the two
                        // listeners below dismisses it.
                        ProgressDialog progressDialog=ProgressDialog.show(this,"Please wait...","Sending request...",false,false);
                        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, ConstantUrl.AGENT_DB_URL + "agenRegistrationStep3", jsonObject,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("otpresponse", response.toString());
                                        progressDialog.dismiss();
                                        try {
                                            JSONObject jsonObject = response.getJSONObject("Error");
                                            String ErrorCode = jsonObject.getString("Code");
                                            String ErrorMsg = jsonObject.getString("Description");
                                            // Code "0" means the step was accepted. Any other code
                                            // keeps the user on this screen and shows the server's
                                            // Description as a toast.
                                            if (ErrorCode.equalsIgnoreCase("0")) {
                                                startActivity(new Intent(AgentRegistractionThirdStep.this, AgentRegistractionReview.class));
                                                Toast.makeText(AgentRegistractionThirdStep.this, ErrorMsg, Toast.LENGTH_LONG).show();
                                                // The marker is committed before finish(), so the
                                                // stored step reads ThirdStepComplete once this
                                                // screen closes.
                                                editor.putString("RegistractionStep", "ThirdStepComplete");
                                                editor.commit();
                                                finish();
                                            } else {

                                                Toast.makeText(AgentRegistractionThirdStep.this, ErrorMsg, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception ex) {
                                            // A response without Error, Code or Description is
                                            // only logged; the dialog was already dismissed above.
                                            ex.printStackTrace();
                                            Log.e("exception", String.valueOf(ex));
                                        }
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("otperror", error.toString());
                                Toast.makeText(AgentRegistractionThirdStep.this,error.toString(),Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });
                        // The request goes through the shared request queue.
                        getRequestQueue().add(jsonObjectRequest);

                    }catch (Exception e){
                        // Covers JSONException from building the body. When it is thrown there,
                        // before the dialog is shown, no request is sent.
                        e.printStackTrace();
                        Log.e("otpException", String.valueOf(e));
                    }

                }else {
                    Toast.makeText(AgentRegistractionThirdStep.this, "Please First upload document", Toast.LENGTH_LONG).show();
                }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result code other than RESULT_OK, so nothing is uploaded
        // and the existing flags stay as they were.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK
                && data != null) {
            Uri filePath = data.getData();
            Bitmap bitmap;
            try {
                // Getting the Bitmap from Gallery
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);
                // doctype is assigned from the string literals passed to SelectionDialog, or
                // restored interned after recreation. Literals are interned, so these reference
                // comparisons match the same literals.
                if (doctype == "aadharcard") {
                    aadhar_upload.setImageBitmap(bitmap);
                    String successmessage = "Aadhar Card Uploaded Successfully. Please upload Others Now.";
                    aadharcard(bitmap, successmessage,"AdharDoc");
                }else if (doctype == "GSTCertificate"){
                    gstcertificate_upload.setImageBitmap(bitmap);
                    String successmessage = "GSTCertificate Uploaded Successfully. Please upload Others Now.";
                    aadharcard(bitmap, successmessage,"GSTCertificateDoc");
                }else if (doctype == "photograph"){
                    photograph_upload.setImageBitmap(bitmap);
                    String successmessage = "Photograph Uploaded Successfully. Please upload Others Now.";
                    aadharcard(bitmap, successmessage,"photographDoc");
                }else{
                    pan_upload.setImageBitmap(bitmap);
                    String successmessage = "You Have Uploaded Document Successfully.";
                    aadharcard(bitmap, successmessage,"PancardDoc");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_CAMERA_REQUEST && resultCode == RESULT_OK
                && data != null) {
            // The capture intent carries no output location, so the camera returns its image as
            // the small bitmap in the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (doctype == "aadharcard") {
                aadhar_upload.setImageBitmap(bitmap);
                String successmessage = "Aadhar Card Uploaded Successfully. Please upload Others Now.";
                aadharcard(bitmap, successmessage,"AdharDoc");
            }else if (doctype == "GSTCertificate"){
                gstcertificate_upload.setImageBitmap(bitmap);
                String successmessage = "GSTCertificate Uploaded Successfully. Please upload Others Now.";
                aadharcard(bitmap, successmessage,"GSTCertificateDoc");
            }else if (doctype == "photograph"){
                photograph_upload.setImageBitmap(bitmap);
                String successmessage = "Photograph Uploaded Successfully. Please upload Others Now.";
                aadharcard(bitmap, successmessage,"photographDoc");
            }else{
                pan_upload.setImageBitmap(bitmap);
                String successmessage = "You Have Uploaded Document Successfully.";
                aadharcard(bitmap, successmessage,"PancardDoc");
            }
        }
    }

    /**
     * Uploads whichever document is current, not only the Aadhar card. The request body takes
     * DocType from the doctype field at call time, and successdataupdate is the preferences key
     * set to "Success" on a zero ErrorCode.
     */
    private void aadharcard(Bitmap bitmap,String successlogintitle,String successdataupdate) {
        // Convert bitmap to Base64 string
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, so the Base64 payload grows with the bitmap's
        // full size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String base64ImageData = Base64.encodeBytes(byteArray, 0);
        String SOLOGOB_DB_URL = ConstantUrl.AGENT_DB_URL + "documentUpload";
        Log.e("url", SOLOGOB_DB_URL);
        JSONObject jsonObject = new JSONObject();
        // Adding Image
        long imageName = System.currentTimeMillis();
        try {
            jsonObject.put("UserID",ConstantUrl.USERID);
            jsonObject.put("UserType",ConstantUrl.USERTYPE);
            jsonObject.put("AppID", ConstantUrl.APPID);
            jsonObject.put("AppPassword", ConstantUrl.APPPASSWORD);
            jsonObject.put("agentId",preferences.getString("AgentID","0"));
            jsonObject.put("DocType",doctype);
            jsonObject.put("imageName", imageName + ".png");
            jsonObject.put("imageData", base64ImageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialog progressDialog = ProgressDialog.show(this, "Uploading Image", "Please wait...", false, false);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, SOLOGOB_DB_URL, jsonObject,
                response -> {
                    try {
                        Log.e("response", response.toString());
                        progressDialog.dismiss();
                        JSONObject errorObject = response.getJSONObject("Error");
                        // This endpoint's success check reads Error.ErrorCode. Any other value
                        // leaves the flag unset and shows no message.
                        if (errorObject.getString("ErrorCode").equals("0")) {
                            // Each document has its own key, so uploading the same document again
                            // just rewrites "Success" for that key.
                            editor.putString(successdataupdate,"Success");
                            editor.commit();
                            Toast.makeText(AgentRegistractionThirdStep.this, "Success", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("exception", String.valueOf(e));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressDialog.dismiss();
                        Log.e("error", String.valueOf(error));
                        // A failed upload leaves the flag as it was, so picking the image again
                        // retries the upload.
                        Toast.makeText(AgentRegistractionThirdStep.this, "Upload failed. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
        );

        // Add JsonObjectRequest to the request queue
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Creates the shared queue on first use and returns the same instance afterwards. Both the
     * document uploads and the final submit go through it.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Offers Gallery at index 0 and Camera at index 1. Each choice passes doc_type on, and
     * dismissing the dialog without choosing leaves doctype unchanged.
     */
    public void SelectionDialog(final String doc_type) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(this);
        builder1.setTitle("Select");
        CharSequence[] items = {"Gallery", "Camera"};
        builder1.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showFileChooser(doc_type);
                        dialog.dismiss();
                        break;
                    case 1:
                        openCamera(doc_type);
                        dialog.dismiss();
                        break;

                }

            }
        });
        builder1.show();

    }

    private void showFileChooser(String type) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Set before launching, so the value is there when the result returns and is saved if the
        // activity is recreated in between.
        doctype = type;
        startActivityForResult(
                intent,
                PICK_FILE_REQUEST);
    }

    private void openCamera(String type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        doctype = type;
        startActivityForResult(intent, PICK_CAMERA_REQUEST);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null doctype is saved as null, and the restore check in onCreate skips it.
        outState.putString("doctype", doctype);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(AgentRegistractionThirdStep.this, AgentRegistractionSecondStep.class);
        startActivity(intent);
        editor.putString("RegistractionStep", "BackSecondStep");
        editor.commit();
        finish();

    }

}
