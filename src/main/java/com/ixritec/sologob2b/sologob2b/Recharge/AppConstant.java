/*
 * Holds shared constants: the REST base address and a socket timeout of 10000.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

public class AppConstant {


    /*======= URL =========*/
    public static final String BaseUrl = "https://recharge.embarkapi.com/v15/rest/";
    public final static int MY_SOCKET_TIMEOUT_MS = 10000;
}
