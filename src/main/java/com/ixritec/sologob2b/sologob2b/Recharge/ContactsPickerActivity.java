/*
 * Lets the user pick one phone contact and returns it to the caller. onCreate starts a background
 * task and passes it the views and an empty selection list. The task reads every contact that has
 * a phone number, sorted by name, and posts progress text to the main thread as it goes. When it
 * finishes, it shows the contacts in a RecyclerView and hides the loading overlay. A tap copies
 * that row's name and number into the selection list and returns it as "contactList" with
 * RESULT_OK. The contacts queries need the READ_CONTACTS permission to have been granted.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.adapter.ContactsCompleteListDataViewAdapter;
import com.ixritec.sologob2b.sologob2b.Recharge.entity.ProfileInfo;

import java.util.ArrayList;

public class ContactsPickerActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private TextView contactLoadingText;
    private RelativeLayout loadingLayout;
    /**
     * Created empty here and appended to only by the click handler in onPostExecute; the whole
     * list is sent back as the result.
     */
    private ArrayList<ProfileInfo> selectedContactsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picker);

        mRecyclerView = findViewById(R.id.contactList);
        loadingLayout = findViewById(R.id.loadingLayout);
        contactLoadingText = findViewById(R.id.contactFoundText);
        selectedContactsList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);

        getMyContacts getMyContacts = new getMyContacts();
        // The argument order must match the casts in doInBackground: context, RecyclerView,
        // progress TextView, loading layout, then the selection list. The three trailing nulls are
        // never read.
        getMyContacts.execute(getApplicationContext(),mRecyclerView,contactLoadingText,
                loadingLayout,selectedContactsList,null,null,null);

    }

    @SuppressLint("StaticFieldLeak")
    private class getMyContacts extends AsyncTask<Object, String, String> {

        private static final String TAG = "getMyContacts";
        /**
         * Delay in milliseconds between setting the adapter and hiding the loading overlay.
         */
        private static final int DELAY = 100;
        Context mContext;
        RecyclerView mRecyclerView;
        Handler mHandler;
        TextView mLoadingText;
        RelativeLayout mLoadingLayout;
        ArrayList<ProfileInfo> selectedContactsList;
        ArrayList<ProfileInfo> numbersArrayList;

        @Override
        protected void onPreExecute() {
            numbersArrayList = new ArrayList<>();
            // onPreExecute runs on the main thread. The Handler is bound to the main looper, so
            // text updates posted from doInBackground run on the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... objects) {

            mContext = (Context)objects[0];
            mRecyclerView = (RecyclerView)objects[1];
            mLoadingText = (TextView) objects[2];
            mLoadingLayout = (RelativeLayout) objects[3];
            selectedContactsList = (ArrayList<ProfileInfo>) objects[4];


            ContentResolver contentResolver = mContext.getContentResolver();
            // A null projection returns every column. Rows are ordered by display name, ascending.
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                    null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so the moveToNext in each pass lands on
                // row i. With 3 contacts the text reads "Fetched 1 … out of 3", then 2, then 3.
                for (int i = 0; i < cursor.getCount(); i++) {
                    // i and the count are copied into final locals for the lambda to capture; x+1
                    // makes the shown counter one-based.
                    final int x = i;
                    final int count = cursor.getCount();
                    mHandler.post(() -> mLoadingText.setText("Please wait !!! \nFetched "
                            + String.valueOf(x+1) + " contacts out of " + count + " contacts"));
                    cursor.moveToNext();
                    // Contacts whose HAS_PHONE_NUMBER parses to 0 are skipped, so the list holds
                    // only contacts with a number.
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                        String id = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));

                        // Looks up this contact's phone rows only, binding its _ID as the
                        // selection argument.
                        Cursor phoneCursor = contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                        if (phoneCursor != null) {

                            // Only the first phone row is used, so a contact with several numbers
                            // still gives one entry.
                            if (phoneCursor.moveToNext()) {
                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                numbersArrayList.add(new ProfileInfo(name,phoneNumber));
                            }
                            phoneCursor.close();
                        }
                    }
                }
            }
            // Each phone cursor is closed inside the loop; the outer contacts cursor is closed
            // here once the scan is done.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread with the finished list, so the adapter is built only after
            // the whole scan.
            ContactsCompleteListDataViewAdapter adapter = new ContactsCompleteListDataViewAdapter(mContext, numbersArrayList, mRecyclerView);
            mRecyclerView.setAdapter(adapter);

            adapter.setOnClick((position) -> {
                // The name and number are read back from the tapped row's visible TextViews and
                // trimmed, not taken from numbersArrayList.
                RecyclerView.ViewHolder v = mRecyclerView.findViewHolderForAdapterPosition(position);
                assert v != null;
                View view = v.itemView;
                ProfileInfo profileInfo = new ProfileInfo(((TextView)view.findViewById(R.id.contacts_name)).getText().toString().trim(),
                        ((TextView)view.findViewById(R.id.contacts_number)).getText().toString().trim());
                // The list started empty and the screen finishes right after this tap, so the
                // returned list holds the tapped contact.
                selectedContactsList.add(profileInfo);

                Intent intent = new Intent();
                intent.putExtra("contactList",selectedContactsList);
                setResult(RESULT_OK,intent);
                finish();

            });

            // The loading overlay is hidden 100 ms after the adapter is set.
            mHandler.postDelayed(() -> mLoadingLayout.setVisibility(View.GONE), DELAY);
        }
    }
}
