/*
 * Holds one agent's details as text: id, contact person, company name, email, contact number,
 * balance, status and credit balance. Each field has a matching getter and setter, and there is no
 * validation anywhere.
 */
package com.ixritec.sologob2b.sologob2b.Agent;

public class AgentsModal {
    String agent_id;
    String agent_contact_person;
    String agent_company_name;
    String agent_email;
    String agent_contact_number;
    /**
     * Balances and status are stored as strings, not numbers, so any arithmetic on them needs
     * parsing first.
     */
    String agent_balance;
    String agent_status;
    String  agent_credit_balance;

    /**
     * Arguments follow the field order above, with credit balance last. All eight are stored
     * exactly as given, nulls included.
     */
    public AgentsModal(String agent_id, String agent_contact_person, String agent_company_name, String agent_email, String agent_contact_number, String agent_balance, String agent_status,String agent_credit_balance) {
        this.agent_id = agent_id;
        this.agent_contact_person = agent_contact_person;
        this.agent_company_name = agent_company_name;
        this.agent_email = agent_email;
        this.agent_contact_number = agent_contact_number;
        this.agent_balance = agent_balance;
        this.agent_status = agent_status;
        this.agent_credit_balance = agent_credit_balance;
    }

    public String getAgent_credit_balance() {
        return agent_credit_balance;
    }

    public void setAgent_credit_balance(String agent_credit_balance) {
        this.agent_credit_balance = agent_credit_balance;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getAgent_contact_person() {
        return agent_contact_person;
    }

    public void setAgent_contact_person(String agent_contact_person) {
        this.agent_contact_person = agent_contact_person;
    }

    public String getAgent_company_name() {
        return agent_company_name;
    }

    public void setAgent_company_name(String agent_company_name) {
        this.agent_company_name = agent_company_name;
    }

    public String getAgent_email() {
        return agent_email;
    }

    public void setAgent_email(String agent_email) {
        this.agent_email = agent_email;
    }

    public String getAgent_contact_number() {
        return agent_contact_number;
    }

    public void setAgent_contact_number(String agent_contact_number) {
        this.agent_contact_number = agent_contact_number;
    }

    public String getAgent_balance() {
        return agent_balance;
    }

    public void setAgent_balance(String agent_balance) {
        this.agent_balance = agent_balance;
    }

    public String getAgent_status() {
        return agent_status;
    }

    public void setAgent_status(String agent_status) {
        this.agent_status = agent_status;
    }
}
