/*
 * Callback through which a version check hands a single boolean result back to its caller.
 */
package com.ixritec.sologob2b.sologob2b;

public interface WSCallerVersionListener {
     void onGetResponse(boolean result);
}
