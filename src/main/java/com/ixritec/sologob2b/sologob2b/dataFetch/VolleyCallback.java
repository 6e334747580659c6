package com.ixritec.sologob2b.sologob2b.dataFetch;

/**
 * Receives a request's result as a string once it succeeds.
 */
public interface VolleyCallback {

    void onSuccess(String result);

}
