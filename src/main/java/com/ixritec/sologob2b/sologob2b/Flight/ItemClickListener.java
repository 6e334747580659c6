/*
 * Callback interface that reports the clicked view and its list position.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

import android.view.View;

public interface ItemClickListener {
	 public void onClick(View view, int position);
		
}
