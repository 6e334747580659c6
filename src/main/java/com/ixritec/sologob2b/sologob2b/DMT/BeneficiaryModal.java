/*
 * Holds one beneficiary record as it arrives from the server, as nineteen strings set once in the
 * constructor and read through getters, with no setters. BeneficiaryList builds instances from the
 * JSON array, and BeneficiaryAdapter reads a few fields for display. The whole object travels to
 * SendMoney as an intent extra.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import java.io.Serializable;

/**
 * Serializable so that an instance can be put into an Intent with putExtra and read back on the
 * receiving screen. Every field is a String, and String is itself serializable.
 */
public class BeneficiaryModal implements Serializable {
    /**
     * Each field keeps the server value as text, including dates, ids and the account number.
     * Nothing is parsed or validated, so formats are whatever the server sends.
     */
    private String dmtbeneId;
    private String dmtbeneEntryDate;
    private String dmtbeneUpdateDate;
    private String dmtbeneDsaId;
    private String dmtbeneAgentId;
    private String dmtbeneCustomerId;
    private String dmtbeneStatus;
    private String dmtbeneVerification;
    private String dmtbeneCustomerName;
    private String dmtbeneCustomerMobile;
    private String dmtbeneBeneficiaryMobile;
    private String dmtbeneBeneficiaryName;
    private String dmtbeneBeneficiaryId;
    private String dmtbeneAccountNumber;
    private String dmtbeneAccountType;
    private String dmtbeneBankName;
    private String dmtbeneIfsc;
    private String dmtbeneRemark;
    private String dmtbeneMod;

    /**
     * All parameters are Strings taken by position, so swapping two arguments still compiles but
     * mislabels fields. BeneficiaryList passes them in the same order as the server keys, from
     * dmtbene_id through dmtbene_mod.
     */
    public BeneficiaryModal(String dmtbeneId, String dmtbeneEntryDate, String dmtbeneUpdateDate, String dmtbeneDsaId,
                            String dmtbeneAgentId, String dmtbeneCustomerId,
                            String dmtbeneStatus, String dmtbeneVerification, String dmtbeneCustomerName,
                            String dmtbeneCustomerMobile, String dmtbeneBeneficiaryMobile, String dmtbeneBeneficiaryName,
                            String dmtbeneBeneficiaryId, String dmtbeneAccountNumber, String dmtbeneAccountType,
                            String dmtbeneBankName, String dmtbeneIfsc, String dmtbeneRemark, String dmtbeneMod) {
        this.dmtbeneId = dmtbeneId;
        this.dmtbeneEntryDate = dmtbeneEntryDate;
        this.dmtbeneUpdateDate = dmtbeneUpdateDate;
        this.dmtbeneDsaId = dmtbeneDsaId;
        this.dmtbeneAgentId = dmtbeneAgentId;
        this.dmtbeneCustomerId = dmtbeneCustomerId;
        this.dmtbeneStatus = dmtbeneStatus;
        this.dmtbeneVerification = dmtbeneVerification;
        this.dmtbeneCustomerName = dmtbeneCustomerName;
        this.dmtbeneCustomerMobile = dmtbeneCustomerMobile;
        this.dmtbeneBeneficiaryMobile = dmtbeneBeneficiaryMobile;
        this.dmtbeneBeneficiaryName = dmtbeneBeneficiaryName;
        this.dmtbeneBeneficiaryId = dmtbeneBeneficiaryId;
        this.dmtbeneAccountNumber = dmtbeneAccountNumber;
        this.dmtbeneAccountType = dmtbeneAccountType;
        this.dmtbeneBankName = dmtbeneBankName;
        this.dmtbeneIfsc = dmtbeneIfsc;
        this.dmtbeneRemark = dmtbeneRemark;
        this.dmtbeneMod = dmtbeneMod;
    }

    public String getDmtbeneId() {
        return dmtbeneId;
    }

    /**
     * Appended on its own line at the end of the bank-details text in each row.
     */
    public String getDmtbeneEntryDate() {
        return dmtbeneEntryDate;
    }

    public String getDmtbeneUpdateDate() {
        return dmtbeneUpdateDate;
    }

    public String getDmtbeneDsaId() {
        return dmtbeneDsaId;
    }

    public String getDmtbeneAgentId() {
        return dmtbeneAgentId;
    }

    /**
     * Shown by BeneficiaryAdapter under the "Local Id" label.
     */
    public String getDmtbeneCustomerId() {
        return dmtbeneCustomerId;
    }

    public String getDmtbeneStatus() {
        return dmtbeneStatus;
    }

    public String getDmtbeneVerification() {
        return dmtbeneVerification;
    }

    public String getDmtbeneCustomerName() {
        return dmtbeneCustomerName;
    }

    public String getDmtbeneCustomerMobile() {
        return dmtbeneCustomerMobile;
    }

    public String getDmtbeneBeneficiaryMobile() {
        return dmtbeneBeneficiaryMobile;
    }

    public String getDmtbeneBeneficiaryName() {
        return dmtbeneBeneficiaryName;
    }

    /**
     * Shown by BeneficiaryAdapter under the "Server Id" label.
     */
    public String getDmtbeneBeneficiaryId() {
        return dmtbeneBeneficiaryId;
    }

    public String getDmtbeneAccountNumber() {
        return dmtbeneAccountNumber;
    }

    public String getDmtbeneAccountType() {
        return dmtbeneAccountType;
    }

    public String getDmtbeneBankName() {
        return dmtbeneBankName;
    }

    /**
     * Shown in each row after the account number and before the account type.
     */
    public String getDmtbeneIfsc() {
        return dmtbeneIfsc;
    }

    public String getDmtbeneRemark() {
        return dmtbeneRemark;
    }

    public String getDmtbeneMod() {
        return dmtbeneMod;
    }
}
