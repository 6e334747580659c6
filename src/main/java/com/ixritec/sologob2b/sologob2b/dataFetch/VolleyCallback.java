package com.ixritec.sologob2b.sologob2b.dataFetch;

/**
 * Receives a request's reply as a string: the server's answer or, from AgentHelper, a refusal
 * made from a network failure.
 */
public interface VolleyCallback {

    void onSuccess(String result);

}
