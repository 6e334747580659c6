/*
 * Holds one money-transfer customer record as read by CustomerList. It implements Serializable so
 * it can travel in Intent extras, as SendMoney does with its customerData extra. The record ID is
 * reachable under two names: getcId and getDmcusli_id both return dmcusli_id, and setcId writes
 * it.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import java.io.Serializable;

public class CustomerModal implements Serializable {

    String dmcusli_first_name;
    String dmcusli_email;
    String dmcusli_status;
    String dmcusli_id;
    String dmcusli_last_name;
    String dmcusli_contact_number;
    String agentID;
    String dmcusli_remark;
    /**
     * Filled from the dmcusli_otp_verification value in CustomerList.
     */
    String mCustomerVerified;

    /**
     * The fifth parameter, cId, is stored in dmcusli_id. All nine parameters are strings, so a
     * caller that swaps two still compiles and stores the values in the wrong fields.
     */
    public CustomerModal(String dmcusli_first_name, String dmcusli_email, String dmcusli_status,
                         String dmcusli_last_name, String cId, String dmcusli_contact_number,
                         String agentID, String dmcusli_remark, String mCustomerVerified) {
        this.dmcusli_first_name = dmcusli_first_name;
        this.dmcusli_email = dmcusli_email;
        this.dmcusli_status = dmcusli_status;
        this.dmcusli_id = cId;
        this.dmcusli_last_name = dmcusli_last_name;
        this.dmcusli_contact_number = dmcusli_contact_number;
        this.agentID = agentID;
        this.dmcusli_remark = dmcusli_remark;
        this.mCustomerVerified = mCustomerVerified;
    }


    public String getDmcusli_first_name() {
        return dmcusli_first_name;
    }

    public void setDmcusli_first_name(String dmcusli_first_name) {
        this.dmcusli_first_name = dmcusli_first_name;
    }

    public String getDmcusli_email() {
        return dmcusli_email;
    }

    public void setDmcusli_email(String dmcusli_email) {
        this.dmcusli_email = dmcusli_email;
    }

    public String getDmcusli_status() {
        return dmcusli_status;
    }

    public void setDmcusli_status(String dmcusli_status) {
        this.dmcusli_status = dmcusli_status;
    }

    public String getcId() {
        return dmcusli_id;
    }

    public void setcId(String cId) {
        this.dmcusli_id = cId;
    }

    public String getDmcusli_last_name() {
        return dmcusli_last_name;
    }

    public void setDmcusli_last_name(String dmcusli_last_name) {
        this.dmcusli_last_name = dmcusli_last_name;
    }

    public String getDmcusli_id() {
        return dmcusli_id;
    }

    /**
     * This field and the ones below have getters only. After construction they change only by
     * direct field access from within the package.
     */
    public String getDmcusli_contact_number() {
        return dmcusli_contact_number;
    }

    public String getDmcusli_remark() {
        return dmcusli_remark;
    }

    public String getmCustomerVerified() {
        return mCustomerVerified;
    }

    public String getAgentID() {
        return agentID;
    }
}
