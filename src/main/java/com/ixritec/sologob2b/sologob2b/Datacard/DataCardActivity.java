package com.ixritec.sologob2b.sologob2b.Datacard;

import android.support.v4.app.Fragment;

import com.ixritec.sologob2b.sologob2b.Datacard.Dcardfragment.DataCardHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeActivity;

/**
 * Datacard recharge screen. It hosts DataCardHomeFragment in DataCardParent, where the form later
 * replaces itself with the confirm fragment.
 */
public class DataCardActivity extends RechargeActivity {

    @Override
    protected int layout() {
        return R.layout.activity_data_card;
    }

    @Override
    protected int parent() {
        return R.id.DataCardParent;
    }

    @Override
    protected Fragment homeFragment() {
        return DataCardHomeFragment.newInstance();
    }
}
