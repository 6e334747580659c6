/*
 * Holds one transfer transaction as plain strings taken from the server's JSON, plus the error
 * message extracted from that transaction's nested data. Implementing Serializable lets
 * TransationList put an instance into an Intent extra for TransationViewDetail to read back. The
 * list adapter and the detail screen read their display values through the getters.
 */
package com.ixritec.sologob2b.sologob2b.DMT;

import java.io.Serializable;

public class TransationModal implements Serializable {
    /**
     * All values, amounts and dates included, stay as the strings the server sent; nothing is
     * parsed or validated, so their formatting is whatever the response carried.
     */
    String dmttran_id, dmttran_entry_date,dmttran_customer_name,dmttran_beneficiary_mobile,dmttran_bank_name,dmttran_account_number,dmttran_ifsc,
            dmttran_account_type,dmttran_payment_mode,dmttran_status,dmttran_transaction_id,dmttran_utr,dmttran_amount;

    /**
     * Accessors for ErrorMsg, which is declared just below them.
     */
    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * Message taken from Error.ErrorMessage inside the transaction's dmtempda_data; the detail
     * screen shows it whatever the status is.
     */
    String ErrorMsg;

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments. The call in
     * TransationList must keep this exact order: id, entry date, customer name, beneficiary
     * mobile, bank name, account number, IFSC, account type, payment mode, status, transaction id,
     * UTR, amount, error message.
     */
    public TransationModal(String dmttran_id, String dmttran_entry_date,String dmttran_customer_name,String dmttran_beneficiary_mobile
    ,String dmttran_bank_name,String dmttran_account_number,String dmttran_ifsc,
                           String dmttran_account_type,String dmttran_payment_mode,String dmttran_status,String dmttran_transaction_id,
                           String dmttran_utr,String dmttran_amount,String ErrorMsg) {

        this.dmttran_id = dmttran_id;
        this.dmttran_entry_date = dmttran_entry_date;
        this.dmttran_customer_name = dmttran_customer_name;
        this.dmttran_beneficiary_mobile = dmttran_beneficiary_mobile;
        this.dmttran_bank_name = dmttran_bank_name;
        this.dmttran_account_number = dmttran_account_number;
        this.dmttran_ifsc = dmttran_ifsc;
        this.dmttran_account_type = dmttran_account_type;
        this.dmttran_payment_mode = dmttran_payment_mode;
        this.dmttran_status = dmttran_status;
        this.dmttran_transaction_id = dmttran_transaction_id;
        this.dmttran_utr = dmttran_utr;
        this.dmttran_amount = dmttran_amount;
        this.ErrorMsg=ErrorMsg;

    }
    public String getDmttran_id() {
        return dmttran_id;
    }

    public void setDmttran_id(String dmttran_id) {
        this.dmttran_id = dmttran_id;
    }

    public String getDmttran_entry_date() {
        return dmttran_entry_date;
    }

    public void setDmttran_entry_date(String dmttran_entry_date) {
        this.dmttran_entry_date = dmttran_entry_date;
    }

    public String getDmttran_customer_name() {
        return dmttran_customer_name;
    }

    public void setDmttran_customer_name(String dmttran_customer_name) {
        this.dmttran_customer_name = dmttran_customer_name;
    }

    public String getDmttran_beneficiary_mobile() {
        return dmttran_beneficiary_mobile;
    }

    public void setDmttran_beneficiary_mobile(String dmttran_beneficiary_mobile) {
        this.dmttran_beneficiary_mobile = dmttran_beneficiary_mobile;
    }

    public String getDmttran_bank_name() {
        return dmttran_bank_name;
    }

    public void setDmttran_bank_name(String dmttran_bank_name) {
        this.dmttran_bank_name = dmttran_bank_name;
    }

    public String getDmttran_account_number() {
        return dmttran_account_number;
    }

    public void setDmttran_account_number(String dmttran_account_number) {
        this.dmttran_account_number = dmttran_account_number;
    }

    /**
     * IFSC appears on the list row but not on the detail screen.
     */
    public String getDmttran_ifsc() {
        return dmttran_ifsc;
    }

    public void setDmttran_ifsc(String dmttran_ifsc) {
        this.dmttran_ifsc = dmttran_ifsc;
    }

    public String getDmttran_account_type() {
        return dmttran_account_type;
    }

    public void setDmttran_account_type(String dmttran_account_type) {
        this.dmttran_account_type = dmttran_account_type;
    }

    public String getDmttran_payment_mode() {
        return dmttran_payment_mode;
    }

    public void setDmttran_payment_mode(String dmttran_payment_mode) {
        this.dmttran_payment_mode = dmttran_payment_mode;
    }

    /**
     * TransationViewDetail compares this exactly, case included, with "Success" to choose the
     * message color.
     */
    public String getDmttran_status() {
        return dmttran_status;
    }

    public void setDmttran_status(String dmttran_status) {
        this.dmttran_status = dmttran_status;
    }

    /**
     * Transaction id and UTR are read only by the detail screen; list rows do not show them.
     */
    public String getDmttran_transaction_id() {
        return dmttran_transaction_id;
    }

    public void setDmttran_transaction_id(String dmttran_transaction_id) {
        this.dmttran_transaction_id = dmttran_transaction_id;
    }

    public String getDmttran_utr() {
        return dmttran_utr;
    }

    public void setDmttran_utr(String dmttran_utr) {
        this.dmttran_utr = dmttran_utr;
    }

    /**
     * Stored without a currency sign: the list row prefixes "₹ ", while the detail screen shows
     * the bare string.
     */
    public String getDmttran_amount() {
        return dmttran_amount;
    }

    public void setDmttran_amount(String dmttran_amount) {
        this.dmttran_amount = dmttran_amount;
    }

    /**
     * Lists the thirteen dmttran fields in declaration order; ErrorMsg is not included.
     */
    @Override
    public String toString() {
        return "TransationModal{" +
                "dmttran_id='" + dmttran_id + '\'' +
                ", dmttran_entry_date='" + dmttran_entry_date + '\'' +
                ", dmttran_customer_name='" + dmttran_customer_name + '\'' +
                ", dmttran_beneficiary_mobile='" + dmttran_beneficiary_mobile + '\'' +
                ", dmttran_bank_name='" + dmttran_bank_name + '\'' +
                ", dmttran_account_number='" + dmttran_account_number + '\'' +
                ", dmttran_ifsc='" + dmttran_ifsc + '\'' +
                ", dmttran_account_type='" + dmttran_account_type + '\'' +
                ", dmttran_payment_mode='" + dmttran_payment_mode + '\'' +
                ", dmttran_status='" + dmttran_status + '\'' +
                ", dmttran_transaction_id='" + dmttran_transaction_id + '\'' +
                ", dmttran_utr='" + dmttran_utr + '\'' +
                ", dmttran_amount='" + dmttran_amount + '\'' +
                '}';
    }
}
