package com.ixritec.sologob2b.sologob2b.DTH;

import android.support.v4.app.Fragment;

import com.ixritec.sologob2b.sologob2b.DTH.fragments.DTHHomeFragment;
import com.ixritec.sologob2b.sologob2b.R;
import com.ixritec.sologob2b.sologob2b.Recharge.RechargeActivity;

/**
 * DTH recharge screen. It hosts DTHHomeFragment in DTHParent, where the form later replaces itself
 * with the confirm fragment.
 */
public class DTHMainActivity extends RechargeActivity {

    @Override
    protected int layout() {
        return R.layout.activity_dthmain;
    }

    @Override
    protected int parent() {
        return R.id.DTHParent;
    }

    @Override
    protected Fragment homeFragment() {
        return DTHHomeFragment.newInstance();
    }
}
