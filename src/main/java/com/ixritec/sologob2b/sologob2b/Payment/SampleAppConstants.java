package com.ixritec.sologob2b.sologob2b.Payment;

/**
 * Values of the next payment-gateway request; callers set the ones they know before starting
 * PaymentActivity.
 */
public class SampleAppConstants {
    public static String PG_ORDER_ID = "", PG_AMOUNT = "", PG_EMAIL = "", PG_NAME = "", PG_PHONE = "",
            PG_DESCRIPTION = "", PG_CITY = "", PG_STATE = "", PG_ADD_1 = "", PG_ADD_2 = "", PG_ZIPCODE = "",
            PG_UDF1 = "", PG_UDF2 = "", PG_UDF3 = "", PG_UDF4 = "", PG_UDF5 = "";
}
