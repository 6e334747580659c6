/*
 * Country row of id, code, name and phone code, set once in the constructor; only the id has a
 * getter.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class CountryList {
    String country_id, country_code, country_name, country_phone_code;

    public CountryList(String country_id, String country_code, String country_name, String country_phone_code) {
        this.country_id = country_id;
        this.country_code = country_code;
        this.country_name = country_name;
        this.country_phone_code = country_phone_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    /**
     * Lists that render items by toString show just the name.
     */
    @Override
    public String toString() {
        return country_name;
    }
}
