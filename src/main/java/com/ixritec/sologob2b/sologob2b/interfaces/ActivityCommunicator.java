/*
 * Callback contract for handing a single string to an activity.
 */
package com.ixritec.sologob2b.sologob2b.interfaces;

public interface ActivityCommunicator {
    public void passDataToActivity(String data);
}
