/*
 * Runs the agent sign-in screen. It checks the typed email and password, confirms that a network
 * is active, and then posts the credentials as JSON through Volley, together with the app
 * identifiers from ConstantUrl. If the reply's Error object carries a Success description, the
 * agent's details are stored through SessionManagement and TripSarthiMainPage opens; any other
 * description is shown as a toast. On start the activity also runs
 * GooglePlayStoreAppVersionNameLoader, and a true result through onGetResponse raises a blocking
 * update dialog. The Volley queue is created in onCreate and stopped in onDestroy, so it lives as
 * long as the activity.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.GooglePlayStoreAppVersionNameLoader;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.TripSarthiMainPage;
import com.ixritec.sologob2b.sologob2b.WSCallerVersionListener;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WSCallerVersionListener so that it can be handed to the version loader started in
 * onCreate and get its result in onGetResponse.
 */
public class AgentLogin extends AppCompatActivity  implements View.OnClickListener, WSCallerVersionListener {

    Button  agentLoginButton ;
    EditText agnetEamilID, agentPassword;
    Button registerbutton,agent_forgotbtn;
    SessionManagement sessionManagement;
    /**
     * Created only in agentLoginDetails.onPreExecute, so showpDialog and hidepDialog dereference
     * null if they run before any login task has started.
     */
    private ProgressDialog pDialog;
    private ConstantUrl constantUrl;
    /**
     * One queue per activity instance, built from the application context in onCreate and stopped
     * in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Never reassigned in this class, so the update dialog's cancel button always finishes this
     * activity as well as closing the dialog.
     */
    boolean isForceUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_login);

        // Relies on the theme supplying an action bar, because getSupportActionBar returns null
        // under a theme without one.
        getSupportActionBar().hide();

        agentLoginButton = (Button) findViewById(R.id.agent_loginButton);
        agnetEamilID = (EditText) findViewById(R.id.agent_eamilId);
        agentPassword = (EditText) findViewById(R.id.agent_Password);
        registerbutton = (Button) findViewById(R.id.agent_registerButton);
        agent_forgotbtn=(Button)findViewById(R.id.agent_forgotbtn);
        constantUrl = new ConstantUrl(AgentLogin.this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        agent_forgotbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AgentLogin.this,ForgotPasswordActivity.class));
                // Finishing removes this screen from the back stack, so pressing Back on the
                // forgot-password screen does not return to this instance.
                finish();
            }
        });

         sessionManagement = new SessionManagement(getApplicationContext());

         agentLoginButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 int id =view.getId();

                 if(id == R.id.agent_loginButton)
                 {
                     String emailid  = agnetEamilID.getText().toString();
                     String password  =agentPassword.getText().toString();

                     // Rejects only a field with no text at all; any non-empty text, with or
                     // without an @ sign, goes on to the password check.
                     if(emailid.length() == 0 && emailid.isEmpty())
                     {
                         agnetEamilID.setError(getString(R.string.valid_username));
                         agnetEamilID.requestFocus();

                     }
                    else if(password.isEmpty() || password.length() <= 4)
                     {
                         // Reached for an empty password or one of four characters or fewer; for
                         // example "abcd" is rejected here, while "abcde" goes on to the network
                         // check.
                         agentPassword.setError(getString(R.string.valid_pass));
                         agentPassword.requestFocus();

                     }
                    else
                     {

                         // getActiveNetworkInfo returns null when no network is active, which is
                         // why nf is checked for null before isConnected is called.
                         ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                         NetworkInfo nf=cn.getActiveNetworkInfo();
                         if(nf != null && nf.isConnected()==true )
                         {
                             // The email text goes in as args[0] and the password as args[1],
                             // which the task sends under the MobileNo and Password keys.
                             new agentLoginDetails().execute(emailid, password);

                         }
                         else
                         {
                             // With no connection, a full-screen dialog built from
                             // no_internet_layout is shown; its go-back button only dismisses the
                             // dialog, so the typed credentials stay in place for a retry.
                             AlertDialog.Builder alertDialog = new AlertDialog.Builder(AgentLogin.this, R.style.MaterialDialogSheet);
                             LayoutInflater inflater = LayoutInflater.from(AgentLogin.this);
                             View dialogLayout = inflater.inflate(R.layout.no_internet_layout, null);
                             alertDialog.setView(dialogLayout);
                             Button goBack=(Button)dialogLayout.findViewById(R.id.goback);
                             final AlertDialog show = alertDialog.create();
                             show.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                             show.show();

                             goBack.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                     show.dismiss();
                                 }
                             });


                         }

                     }
                 }

             }
         });


        registerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(AgentLogin.this,AgentRegistration.class));

                // Finishing here means that leaving registration with Back does not return to this
                // instance.
                finish();
            }
        });

        // Starts the store version check without blocking onCreate; this activity is passed in
        // and, as a WSCallerVersionListener, can receive the outcome through onGetResponse.
        GooglePlayStoreAppVersionNameLoader updateManagerLoader = new GooglePlayStoreAppVersionNameLoader(getApplicationContext(), AgentLogin.this);
        updateManagerLoader.execute();




    }

    /**
     * Replaces the default back behaviour with a confirmation; agreeing calls finishAffinity,
     * which finishes this activity and the ones below it in the task that share its affinity.
     */
    @Override
    public void onBackPressed() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setTitle(R.string.closeapp);
        builder.setMessage(R.string.sure_forclose);

        builder.setPositiveButton(R.string.agree, (dialog, which) -> {
            finishAffinity();
            dialog.dismiss();
        }).setNegativeButton(R.string.disagree, (dialog, which) -> dialog.dismiss());
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * doInBackground does no network work itself. It posts the request-building code to the main
     * thread and returns null at once, and Volley then runs the POST on its own threads.
     */
    public class agentLoginDetails  extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AgentLogin.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            // pDialog is already showing from onPreExecute, so this call normally changes nothing.
            showpDialog();
            try {
                // JSON building, creating the second progress dialog and queueing the request all
                // run on the main thread, where dialogs must be created; Volley delivers
                // onResponse and onErrorResponse back on that thread.
                runOnUiThread(()-> {
                    try {
                        Log.e("statusCOde1", "work");

                        Log.e("statusCOde", "work");
                        JSONObject json = new JSONObject();
                        // The four app credentials are read from ConstantUrl, and the user's email
                        // text is sent under the MobileNo key.
                        json.put("UserID", constantUrl.USERID);
                        json.put("UserType", constantUrl.USERTYPE);
                        json.put("AppID", constantUrl.APPID);
                        json.put("AppPassword", constantUrl.APPPASSWORD);
                        json.put("MobileNo", args[0]);
                        json.put("Password", args[1]);

                        String jsonString = json.toString();

                        // This dialog, not pDialog, covers the wait for the server, because it is
                        // dismissed only in the response or error listener.
                        ProgressDialog progressDialog = ProgressDialog.show(AgentLogin.this, "", "Please wait...", false, false);
                        // The endpoint is the AGENT_DB_URL base with the literal AgentLogin
                        // appended.
                        String loginurl = constantUrl.AGENT_DB_URL + "AgentLogin";

                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, loginurl, json, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A reply without an Error object or its Description throws
                                    // JSONException, which is caught below and shown as a
                                    // parsing-error toast.
                                    JSONObject ErrorObj = response.getJSONObject("Error");
                                    Log.e("error", ErrorObj.toString());

                                    String desription = ErrorObj.getString("Description");
                                    Log.e("desription", desription);
                                    progressDialog.dismiss();

                                    // Success is decided by the Description text, ignoring case,
                                    // rather than by a code; "SUCCESS" and "success" both pass.
                                    if (desription.equalsIgnoreCase("Success")) {
                                        // Each Result field is read with getString, so if any is
                                        // missing, including ProfilePic, which is never stored,
                                        // the catch below runs and no session is created.
                                        JSONObject resultObj = response.getJSONObject("Result");
                                        String categoryName = resultObj.getString("CompanyName");
                                        String subCategoryId = resultObj.getString("AgentId");
                                        String mobileno = resultObj.getString("Email");
                                        String address = resultObj.getString("Mobile");
                                        String locationName = resultObj.getString("DistributorId");
                                        String businessType = resultObj.getString("ProfilePic");

                                        Log.e("name", categoryName);

                                        // Stores AgentId, CompanyName, Email, Mobile and
                                        // DistributorId in that argument order, before the main
                                        // page is opened.
                                        sessionManagement.createLoginSession(subCategoryId, categoryName, mobileno, address, locationName);

                                        Log.e("desription", desription);
                                        Toast.makeText(AgentLogin.this, "Success", Toast.LENGTH_SHORT).show();

                                        Intent agentLogin = new Intent(AgentLogin.this, TripSarthiMainPage.class);
                                        startActivity(agentLogin);
                                        // Finishing means Back on the main page does not return to
                                        // the login form.
                                        finish();


                                    } else {
                                        Toast.makeText(AgentLogin.this, desription, Toast.LENGTH_SHORT).show();

                                    }

                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                    Toast.makeText(AgentLogin.this, "Json parsing error: " + jsonException.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                // Runs after either branch and after a parsing failure, so both
                                // dialogs close whatever the reply contained.
                                hidepDialog();
                                progressDialog.dismiss();
                                Log.w("Response from server", response.toString());
                                Log.e("Response from server", response.toString());
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.w("Error response", error);
                                Toast.makeText(AgentLogin.this, error.toString(), Toast.LENGTH_SHORT).show();
                                hidepDialog();
                                progressDialog.dismiss();
                            }
                        });

                        // add returns at once; the listeners above run later, when the reply or
                        // error arrives.
                        requestQueue.add(jsonObjectRequest);

                    }
                    catch (Exception e)
                    {

                    }
                });
                            } catch (final Exception e) {
                Log.e("Login", "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Json parsing error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                        hidepDialog();
                    }
                });


            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
             // Because doInBackground returns as soon as the runnable is posted, this usually
             // closes pDialog before the server has answered.
             super.onPostExecute(s);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }
    /**
     * Checking isShowing first means a repeated call does not show the dialog again.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * Called from both Volley listeners and from the outer catch; the isShowing check means that
     * if onPostExecute has already dismissed pDialog, nothing more happens.
     */
    final void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue built in onCreate before the activity is torn
        // down.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
          Log.e("asad","asdas");
    }

    @Override
    public void onGetResponse(boolean result) {
        Log.e("ResultAPPMAIN", String.valueOf(result));
        if (result) {
            showUpdateDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button: Update opens this package's
     * store page through a market: URI, and Cancel finishes the activity because isForceUpdate is
     * true.
     */
    public void showUpdateDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.update_message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // startActivity throws ActivityNotFoundException if no installed app handles
                // market: URIs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isForceUpdate) {
                    finish();
                }
                dialog.dismiss();
            }
        });
        builder.show();

    }
}
