/*
 * Plain holder for one city's identifiers, names and codes, filled through setters and read
 * through getters with no checks; toString joins three of the fields for display.
 */
package com.ixritec.sologob2b.sologob2b.Hotel.HotelModal;

/**
 * One hotel city as the city list returns it and as the local database stores it.
 */
public class HotelCity {

    /**
     * id and cityid are separate fields with separate accessors; all seven are package-private, so
     * classes in this package can also set them directly.
     */
    String id, cityid, Destination, stateprovince, StateProvinceCode, country, countrycode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getStateprovince() {
        return stateprovince;
    }

    public void setStateprovince(String stateprovince) {
        this.stateprovince = stateprovince;
    }

    public String getStateProvinceCode() {
        return StateProvinceCode;
    }

    public void setStateProvinceCode(String stateProvinceCode) {
        StateProvinceCode = stateProvinceCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    @Override
    public String toString() {
        // A null field prints as "null": Destination "Goa", stateprovince null and country "India"
        // give "Goa, null, India".
        return Destination + ", " + stateprovince + ", " + country;
    }
}
