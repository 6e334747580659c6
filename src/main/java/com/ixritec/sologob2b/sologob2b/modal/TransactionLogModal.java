/*
 * Holds one balance log entry: detail text, debit, credit, balance and entry date, all as strings.
 * They are set together through the only constructor and can be changed later through setters.
 * Because that constructor takes all five values, the class has no no-argument constructor.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class TransactionLogModal {
    String balance_log_detail,balance_log_debit,balance_log_credit,balance_log_balance,balance_log_entry_date;

    /**
     * Parameters follow field order. Nothing here computes the balance from debit and credit, and
     * null or non-numeric amounts are kept as given.
     */
    public TransactionLogModal(String balance_log_detail, String balance_log_debit, String balance_log_credit, String balance_log_balance, String balance_log_entry_date) {
        this.balance_log_detail = balance_log_detail;
        this.balance_log_debit = balance_log_debit;
        this.balance_log_credit = balance_log_credit;
        this.balance_log_balance = balance_log_balance;
        this.balance_log_entry_date = balance_log_entry_date;
    }

    public String getBalance_log_detail() {
        return balance_log_detail;
    }

    public void setBalance_log_detail(String balance_log_detail) {
        this.balance_log_detail = balance_log_detail;
    }

    public String getBalance_log_debit() {
        return balance_log_debit;
    }

    public void setBalance_log_debit(String balance_log_debit) {
        this.balance_log_debit = balance_log_debit;
    }

    public String getBalance_log_credit() {
        return balance_log_credit;
    }

    public void setBalance_log_credit(String balance_log_credit) {
        this.balance_log_credit = balance_log_credit;
    }

    public String getBalance_log_balance() {
        return balance_log_balance;
    }

    public void setBalance_log_balance(String balance_log_balance) {
        this.balance_log_balance = balance_log_balance;
    }

    public String getBalance_log_entry_date() {
        return balance_log_entry_date;
    }

    public void setBalance_log_entry_date(String balance_log_entry_date) {
        this.balance_log_entry_date = balance_log_entry_date;
    }
}
