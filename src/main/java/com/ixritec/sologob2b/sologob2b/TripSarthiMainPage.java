/*
 * Hosts the logged-in main screen, where a bottom navigation bar swaps HomeFragment,
 * TransactionLogFragment, MoreFragment or PersonalDetailsFragment into the container, and a
 * version check can raise an update prompt. onCreate first sends users without a session to
 * AgentLogin, then shows HomeFragment and starts GooglePlayStoreAppVersionNameLoader with this
 * activity as its WSCallerVersionListener. The fragment field records the last tab chosen and
 * decides whether a back press pops a tab or asks to close the app.
 */
package com.ixritec.sologob2b.sologob2b;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.ixritec.sologob2b.sologob2b.Agent.AgentLogin;
import com.ixritec.sologob2b.sologob2b.Fragment.BookingDetailsFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.HomeFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.MoreFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.PersonalDetailsFragment;
import com.ixritec.sologob2b.sologob2b.Fragment.TransactionLogFragment;
import com.ixritec.sologob2b.sologob2b.utils.BottomNavigationViewHelper;
import com.ixritec.sologob2b.sologob2b.utils.SessionManagement;

public class TripSarthiMainPage extends AppCompatActivity implements BookingDetailsFragment.OnFragmentInteractionListener,
        PersonalDetailsFragment.OnFragmentInteractionListener, TransactionLogFragment.OnFragmentInteractionListener, WSCallerVersionListener {

    FrameLayout frameLayout;
    BottomNavigationView bottomNavigationView;
    SessionManagement session;
    /**
     * Last tab fragment chosen; null at start and again after each handled back press, which makes
     * the next back press ask to close the app.
     */
    Fragment fragment = null;
/**
 * Initialised true, so cancelling the update dialog finishes this activity.
 */
boolean isForceUpdate=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_sarthi_main_page);
        // Without a login this opens AgentLogin, calls finish and skips the rest of onCreate.
        if (!new SessionManagement(getApplicationContext()).isLoggedIn()) {
            Intent i = new Intent(TripSarthiMainPage.this, AgentLogin.class);
            startActivity(i);
            finish();
            return;
        }

        frameLayout = (FrameLayout) findViewById(R.id.container);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);

        session = new SessionManagement(getApplicationContext());
        session.storeLoginState(getString(R.string.app_name));

        BottomNavigationView bnb = findViewById(R.id.bottom_navigation_bar);
        BottomNavigationViewHelper.disableShiftMode(bnb);
        // The first HomeFragment is committed without addToBackStack, so the back stack holds no
        // entry for it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, HomeFragment.newInstance());
        fragmentTransaction.commit();
        // An item id other than the four handled ones keeps the previous fragment, which is then
        // replaced in again; returning true marks the tapped item as selected.
        bnb.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.home_menu) {
                fragment = HomeFragment.newInstance();
            } else if (id == R.id.trip_menu) {

                fragment = TransactionLogFragment.newInstance();
            }  else if (id == R.id.more_menu) {

                fragment = MoreFragment.newInstance();
            } else if (id == R.id.profile_menu) {
                fragment = PersonalDetailsFragment.newInstance();
            }

            if (fragment != null) {
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.container, fragment);
                // Each tab switch is added to the back stack, so tapping Home, then More, then
                // Profile leaves three entries.
                fragmentTransaction1.addToBackStack(null).commit();
            }
            return true;
        });

        // Passes this activity, which implements WSCallerVersionListener, so the loader can report
        // its result through onGetResponse.
        GooglePlayStoreAppVersionNameLoader asyncTask = new GooglePlayStoreAppVersionNameLoader(getApplicationContext(),this);
        asyncTask.execute();

    }

    /**
     * For example, after tapping More and pressing back, fragment is non-null, so the press pops
     * or defers to the default and fragment becomes null; a second back then shows the close
     * dialog, whose agree button calls finishAffinity to close this task's activities.
     */
    @Override
    public void onBackPressed() {

        if(fragment==null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.closeapp);
            builder.setMessage(R.string.sure_forclose);
            builder.setPositiveButton(R.string.agree, (dialog, which) -> {
                finishAffinity();
                dialog.dismiss();
            }).setNegativeButton(R.string.disagree, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        }
        else {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }
            fragment=null;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * True shows the update dialog; false is only logged and changes nothing.
     */
    @Override
    public void onGetResponse(boolean result) {
        Log.e("ResultAPPMAIN", String.valueOf(result));
        if (result) {
            showUpdateDialog();
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so the user must choose: update
     * now opens this package's Play Store page through the market: scheme, and cancel finishes the
     * activity while isForceUpdate is true.
     */
    public void showUpdateDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(getString(R.string.update_message));
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isForceUpdate) {
                    finish();
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }
}
