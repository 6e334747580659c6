/*
 * Single-method callback interface that hands its implementer one int position.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

public interface OnSeatSelected {

    void onSeatSelected(int position);

}
