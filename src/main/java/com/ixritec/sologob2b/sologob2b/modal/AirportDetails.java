/*
 * Holds one airport record as plain strings, with a getter and a setter for each field. There is
 * no constructor beyond the default one, so an instance starts with every field null and is filled
 * field by field through the setters. No setter checks or converts its value.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class AirportDetails {

    /**
     * Every value is kept as text, including the coordinates and the airport count, so callers
     * must parse them before any arithmetic. Any field never set reads back as null.
     */
    String aireportid,airportname,airportcode,airportcity_name,airportcity_code,airportlat,airportlong,airport_countrycode,aireport_countryname,airport_timezone,airport_num_airports,airport_city,country_identity;

    public String getCountry_identity() {
        return country_identity;
    }

    public void setCountry_identity(String country_identity) {
        this.country_identity = country_identity;
    }

    public String getAirport_countrycode() {
        return airport_countrycode;
    }

    public void setAirport_countrycode(String airport_countrycode) {
        this.airport_countrycode = airport_countrycode;
    }

    public String getAireport_countryname() {
        return aireport_countryname;
    }

    public void setAireport_countryname(String aireport_countryname) {
        this.aireport_countryname = aireport_countryname;
    }

    public String getAirport_timezone() {
        return airport_timezone;
    }

    public void setAirport_timezone(String airport_timezone) {
        this.airport_timezone = airport_timezone;
    }

    /**
     * A count stored as text; a value that is not a number is accepted unchanged.
     */
    public String getAirport_num_airports() {
        return airport_num_airports;
    }

    public void setAirport_num_airports(String airport_num_airports) {
        this.airport_num_airports = airport_num_airports;
    }

    public String getAirport_city() {
        return airport_city;
    }

    public void setAirport_city(String airport_city) {
        this.airport_city = airport_city;
    }

    public String getAireportid() {
        return aireportid;
    }

    public void setAireportid(String aireportid) {
        this.aireportid = aireportid;
    }

    public String getAirportname() {
        return airportname;
    }

    public void setAirportname(String airportname) {
        this.airportname = airportname;
    }

    public String getAirportcode() {
        return airportcode;
    }

    public void setAirportcode(String airportcode) {
        this.airportcode = airportcode;
    }

    public String getAirportcity_name() {
        return airportcity_name;
    }

    public void setAirportcity_name(String airportcity_name) {
        this.airportcity_name = airportcity_name;
    }

    public String getAirportcity_code() {
        return airportcity_code;
    }

    public void setAirportcity_code(String airportcity_code) {
        this.airportcity_code = airportcity_code;
    }

    /**
     * Latitude is returned as the raw string that was stored; no numeric range is checked.
     */
    public String getAirportlat() {
        return airportlat;
    }

    public void setAirportlat(String airportlat) {
        this.airportlat = airportlat;
    }

    /**
     * Longitude comes back exactly as stored, with no parsing or range check.
     */
    public String getAirportlong() {
        return airportlong;
    }

    public void setAirportlong(String airportlong) {
        this.airportlong = airportlong;
    }
}
