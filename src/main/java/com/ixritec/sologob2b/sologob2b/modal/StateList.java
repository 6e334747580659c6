/*
 * State row linked to its country by country_id; toString gives only state_name, so lists show the
 * name.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class StateList {
    String state_id, state_name, country_id;

    public StateList(String state_id, String state_name, String country_id) {
        this.state_id = state_id;
        this.state_name = state_name;
        this.country_id = country_id;
    }

    @Override
    public String toString() {
        return state_name;
    }
}
