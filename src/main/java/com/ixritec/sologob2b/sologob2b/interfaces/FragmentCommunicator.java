/*
 * Callback contract for handing a single string to a fragment.
 */
package com.ixritec.sologob2b.sologob2b.interfaces;

public interface FragmentCommunicator {
    public void passDataToFragment(String data);
}
