/*
 * Spinner adapter whose count comes from the owning fragment's dataListPrePaid rather than its own
 * list; DataCardHomeFragment passes that same list, so the two agree.
 */
package com.ixritec.sologob2b.sologob2b.Datacard.Dcardfragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import java.util.List;

class OperatorAdapter extends ArrayAdapter<String>{
    final DataCardHomeFragment fragment;

    @Override
    public int getCount() {
        return fragment.dataListPrePaid.size();
    }

    public OperatorAdapter(DataCardHomeFragment fragment, @NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.fragment = fragment;
    }
}
