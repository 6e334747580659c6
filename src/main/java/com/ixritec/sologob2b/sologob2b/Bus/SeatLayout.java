/*
 * Fetches the lower-deck seat layout of one bus and turns it into a grid of seat items. onCreate
 * reads a BusListModal from the launching Intent and posts its session and index, together with
 * the bus credentials from ConstantUrl. The response listener then maps each row of
 * Result.SeatLayout.LowerSeat to a left, empty (aisle) or right item type by the row's position.
 * The items go to an AirplaneAdapter on a GridLayoutManager whose span count is the row count.
 * SeatLayout implements OnSeatSelected, whose callback relabels the booking text, and the request
 * queue is kept in a field so onDestroy can stop it.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixritec.sologob2b.sologob2b.ConstantUrl;
import com.ixritec.sologob2b.sologob2b.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeatLayout extends AppCompatActivity implements OnSeatSelected {

    private static final String TAG = "SeatLayout";

    // Max Number of seats in a row
    private static final int COLUMNS = 8;

    /**
     * Shown until the layout request ends; it is hidden on success, on a parse failure and on a
     * network error.
     */
    private ProgressBar loadingBar;
    private TextView txtSeatSelected;
    private ConstantUrl constantUrl;
    /**
     * Held in a field so onDestroy can stop the queue after the activity is gone.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_layout);
        loadingBar=(ProgressBar)findViewById(R.id.loadingBar);

        txtSeatSelected = findViewById(R.id.txt_seat_selected);

        Intent intent = getIntent();
        constantUrl=new ConstantUrl(SeatLayout.this);

        // The bus chosen on the previous screen; its session id and index tell the server which
        // layout to return.
        BusListModal object= (BusListModal) intent.getSerializableExtra("BusListModal");

        // Request body: the bus API credentials from ConstantUrl plus the trace and index that
        // identify this bus.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("EndUserIp",constantUrl.ENDUSERIP);
            jsonObject.put("ClientId",constantUrl.BUSCLIENTID);
            jsonObject.put("UserName",constantUrl.BUSUSERNAME);
            jsonObject.put("Password",constantUrl.BUSPASSWORD);
            jsonObject.put("TraceId",object.getSessionId());
            jsonObject.put("SrdvIndex",object.getSrdvIndexID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is the JSON object built above.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, constantUrl.BUSAPIURL + "GetAndoridSeatLayOut",jsonObject, new Response.Listener<JSONObject>() {
            // Volley delivers this on the main thread, so the views below can be touched directly.
            @Override
            public void onResponse(JSONObject response) {
                Log.e(TAG,response.toString());
                loadingBar.setVisibility(View.GONE);
                try {
                    // The number of keys under LowerSeat is taken as the row count. It picks the
                    // aisle pattern below and is also the grid span count; for example, keys row0
                    // to row4 give rows = 5.
                    int rows = response.getJSONObject("Result").getJSONObject("SeatLayout").getJSONObject("LowerSeat").length();
                    List<AbstractItem> items = new ArrayList<>();
                    int row;
                    for (row = 0; row < response.getJSONObject("Result").getJSONObject("SeatLayout").getJSONObject("LowerSeat").length(); row++) {
                        // Rows are fetched by key name row0, row1 and so on, so the keys must run
                        // without gaps from zero. A missing key makes getJSONArray throw, and the
                        // catch then skips the whole layout.
                        JSONArray colarray = response.getJSONObject("Result").getJSONObject("SeatLayout").getJSONObject("LowerSeat").getJSONArray(String.valueOf("row"+row));
                        // A row with more than one entry is a seat row, and each of its columns
                        // becomes one item whose type depends on the row index and the layout
                        // size. A row with one entry or none goes to the else branch.
                        if (colarray.length() > 1){
                        for (int col = 0; col < colarray.length(); col++) {
                            // More than five rows: rows 0-3 are left seats, row 4 is the aisle and
                            // rows 5-7 are right seats. A row index of 8 or more matches no case
                            // and adds nothing.
                            if (rows > 5) {
                                if (row == 0) {
                                    AbstractItem leftOne = new LeftOneItem(String.valueOf(col));
                                    items.add(leftOne);
                                }
                                else if (row == 1) {
                                    AbstractItem leftTwo = new LeftTwoItem(String.valueOf(col));
                                    items.add(leftTwo);
                                } else if (row == 2) {
                                    AbstractItem leftThree = new LeftThreeItem(String.valueOf(col));
                                    items.add(leftThree);
                                } else if (row == 3) {
                                    AbstractItem leftFour = new LeftFourItem(String.valueOf(col));
                                    items.add(leftFour);
                                } else if (row == 4) {
                                    AbstractItem empty = new EmptyItem(String.valueOf(col));
                                    items.add(empty);
                                } else if (row == 5) {
                                    AbstractItem rightOne = new RightOneItem(String.valueOf(col));
                                    items.add(rightOne);
                                }
                                else if (row == 6) {
                                    AbstractItem rightTwo = new RightTwoItem(String.valueOf(col));
                                    items.add(rightTwo);
                                } else if (row == 7) {
                                    AbstractItem rightThree = new RightThreeItem(String.valueOf(col));
                                    items.add(rightThree);
                                }
                            } else if (rows > 3 && rows <= 5) {
                                if (row == 0) {
                                    AbstractItem leftOne = new LeftOneItem(String.valueOf(col));
                                    items.add(leftOne);
                                } else if (row == 1) {
                                    AbstractItem leftTwo = new LeftTwoItem(String.valueOf(col));
                                    items.add(leftTwo);
                                } else if (row == 2) {
                                    AbstractItem empty = new EmptyItem(String.valueOf(col));
                                    items.add(empty);
                            } else if (row == 3) {
                                    AbstractItem rightOne = new RightOneItem(String.valueOf(col));
                                    items.add(rightOne);
                                } else if (row == 4) {
                                    AbstractItem rightTwo = new RightTwoItem(String.valueOf(col));
                                    items.add(rightTwo);
                                }

                            } else if (rows > 1 && rows <= 3) {
                                if (row == 0) {
                                    AbstractItem leftOne = new LeftOneItem(String.valueOf(col));
                                    items.add(leftOne);
                                } else if (row == 1) {
                                    AbstractItem empty = new EmptyItem(String.valueOf(col));
                                    items.add(empty);
                                } else if (row == 2) {
                                    AbstractItem rightOne = new RightOneItem(String.valueOf(col));
                                    items.add(rightOne);
                                }
                            }
                        }
                        }else {

                            // A short row is padded only when it sits at the aisle index for this
                            // layout size. It gets one EmptyItem per column of row0, so the aisle
                            // is as wide as the first seat row; short rows at any other index add
                            // nothing.
                            for (int col1 = 0; col1 < response.getJSONObject("Result").getJSONObject("SeatLayout").getJSONObject("LowerSeat").getJSONArray(String.valueOf("row0")).length(); col1++) {

                                if (rows > 5) {
                                    if (row == 4) {
                                        AbstractItem empty = new EmptyItem(String.valueOf(col1));
                                        items.add(empty);
                                    }
                                }
                                    else if (rows > 3 && rows <= 5) {
                                if (row == 2) {
                                    AbstractItem empty = new EmptyItem(String.valueOf(col1));
                                    items.add(empty);
                                }
                            } else if (rows > 1 && rows <= 3) {
                                if (row == 1) {
                                    AbstractItem empty = new EmptyItem(String.valueOf(col1));
                                    items.add(empty);
                                }
                            }
                        }}
                    }

                    // The span count equals the row count, so a five-row layout shows five cells
                    // across.
                    GridLayoutManager layoutManager = new GridLayoutManager(SeatLayout.this, rows);
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lst_items);
                    recyclerView.setLayoutManager(layoutManager);
                    // SeatLayout is passed as the context and is the OnSeatSelected
                    // implementation.
                    recyclerView.setAdapter(new AirplaneAdapter(SeatLayout.this, items));
                }catch (Exception e){
                    // Any missing key or type mismatch in the response lands here, and the grid is
                    // then left without an adapter.
                    e.printStackTrace();
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG,error.toString());
                loadingBar.setVisibility(View.GONE);
            }
        });
        // The socket timeout is shared app-wide through ConstantUrl.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ConstantUrl.MY_SOCKET_TIMEOUT_MS,
                // 0 means no retry
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f));
        // A new queue per activity; its reference is kept for onDestroy.
        requestQueue = Volley.newRequestQueue(SeatLayout.this);
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onSeatSelected(int selected) {
        // Shows the count passed in; for example, 3 gives "Book 3 seats".
        txtSeatSelected.setText("Book " + selected + " seats");
    }

    @Override
    protected void onDestroy() {
        // The queue is null if onCreate stopped before creating it; stopping it halts its
        // dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
