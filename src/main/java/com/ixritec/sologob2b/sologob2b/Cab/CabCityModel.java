/*
 * Holds one city from the carCityList response: its name, its code and its state. CabCitiesAdapter
 * shows the name and state, and CabCityActivity saves the name and code when a city is picked.
 */
package com.ixritec.sologob2b.sologob2b.Cab;

public class CabCityModel {

    String caoncitlst_city_name;
    String caoncitlst_mti_code;
    String caoncitlst_state;

    public String getCaoncitlst_state() {
        return caoncitlst_state;
    }

    /**
     * The argument order is name, code, state, which matches how CabCityActivity builds each
     * entry.
     */
    public CabCityModel(String caoncitlst_city_name, String caoncitlst_mti_code, String caoncitlst_state) {
        this.caoncitlst_city_name = caoncitlst_city_name;
        this.caoncitlst_mti_code = caoncitlst_mti_code;
        this.caoncitlst_state = caoncitlst_state;
    }

    public void setCaoncitlst_state(String caoncitlst_state) {
        this.caoncitlst_state = caoncitlst_state;
    }

    public String getCaoncitlst_city_name() {
        return caoncitlst_city_name;
    }

    public void setCaoncitlst_city_name(String caoncitlst_city_name) {
        this.caoncitlst_city_name = caoncitlst_city_name;
    }

    public String getCaoncitlst_mti_code() {
        return caoncitlst_mti_code;
    }

    public void setCaoncitlst_mti_code(String caoncitlst_mti_code) {
        this.caoncitlst_mti_code = caoncitlst_mti_code;
    }
}
