/*
 * Holds one recharge transaction as nine strings: the transaction id, the mobile or account number
 * and its type, the operator name and id, the customer fare, the agent commission, the entry date
 * and the status. Values are stored exactly as passed and none is parsed, so fare, commission and
 * date need converting before any arithmetic or sorting. Implementing Serializable lets a whole
 * record go into an Intent extra or a Bundle.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

import java.io.Serializable;

/**
 * Serialization works because every field is a String. A new field of another type would also have
 * to be serializable.
 */
public class RechargeModal implements Serializable{

    String reculst_transaction_id;
    String reculst_mobile_account_number;

    String reculst_mobile_account_type;
    String reculst_operator_name;
    String reculst_operator_id;
    /**
     * Fare and commission are kept as text, so a value such as 10.50 must be parsed before it can
     * be summed or compared.
     */
    String reculst_customer_fare;
    String reculst_agent_commission;
    String reculst_entry_date;
    String reculst_status;

    /**
     * The nine Strings are positional, in this order: transaction id, account number, account
     * type, operator name, operator id, customer fare, agent commission, entry date, status.
     * Callers must match this order, because a swap still compiles.
     */
    public RechargeModal(String reculst_transaction_id, String reculst_mobile_account_number, String reculst_mobile_account_type, String reculst_operator_name, String reculst_operator_id, String reculst_customer_fare, String reculst_agent_commission, String reculst_entry_date, String reculst_status) {
        this.reculst_transaction_id = reculst_transaction_id;
        this.reculst_mobile_account_number = reculst_mobile_account_number;
        this.reculst_mobile_account_type = reculst_mobile_account_type;
        this.reculst_operator_name = reculst_operator_name;
        this.reculst_operator_id = reculst_operator_id;
        this.reculst_customer_fare = reculst_customer_fare;
        this.reculst_agent_commission = reculst_agent_commission;
        this.reculst_entry_date = reculst_entry_date;
        this.reculst_status = reculst_status;
    }

    public String getReculst_mobile_account_number() {
        return reculst_mobile_account_number;
    }

    public void setReculst_mobile_account_number(String reculst_mobile_account_number) {
        this.reculst_mobile_account_number = reculst_mobile_account_number;
    }

    public String getReculst_mobile_account_type() {
        return reculst_mobile_account_type;
    }

    public void setReculst_mobile_account_type(String reculst_mobile_account_type) {
        this.reculst_mobile_account_type = reculst_mobile_account_type;
    }

    public String getReculst_operator_name() {
        return reculst_operator_name;
    }

    public void setReculst_operator_name(String reculst_operator_name) {
        this.reculst_operator_name = reculst_operator_name;
    }

    public String getReculst_agent_commission() {
        return reculst_agent_commission;
    }

    public void setReculst_agent_commission(String reculst_agent_commission) {
        this.reculst_agent_commission = reculst_agent_commission;
    }

    public String getReculst_transaction_id() {
        return reculst_transaction_id;
    }

    public void setReculst_transaction_id(String reculst_transaction_id) {
        this.reculst_transaction_id = reculst_transaction_id;
    }

    public String getReculst_customer_fare() {
        return reculst_customer_fare;
    }

    public void setReculst_customer_fare(String reculst_customer_fare) {
        this.reculst_customer_fare = reculst_customer_fare;
    }

    public String getReculst_operator_id() {
        return reculst_operator_id;
    }

    public void setReculst_operator_id(String reculst_operator_id) {
        this.reculst_operator_id = reculst_operator_id;
    }

    public String getReculst_entry_date() {
        return reculst_entry_date;
    }

    public void setReculst_entry_date(String reculst_entry_date) {
        this.reculst_entry_date = reculst_entry_date;
    }

    public String getReculst_status() {
        return reculst_status;
    }

    public void setReculst_status(String reculst_status) {
        this.reculst_status = reculst_status;
    }

    /**
     * Lists all nine fields by name, starting with the account number, in an order that differs
     * from the constructor. The prefix is the fixed text TransationModal and is not taken from the
     * class.
     */
    @Override
    public String toString() {
        return "TransationModal{" +
                "reculst_mobile_account_number='" + reculst_mobile_account_number + '\'' +
                ", reculst_mobile_account_type='" + reculst_mobile_account_type + '\'' +
                ", reculst_operator_name='" + reculst_operator_name + '\'' +
                ", reculst_agent_commission='" + reculst_agent_commission + '\'' +
                ", reculst_transaction_id='" + reculst_transaction_id + '\'' +
                ", reculst_customer_fare='" + reculst_customer_fare + '\'' +
                ", reculst_operator_id='" + reculst_operator_id + '\'' +
                ", reculst_entry_date='" + reculst_entry_date + '\'' +
                ", reculst_status='" + reculst_status + '\'' +
                '}';
    }
}
