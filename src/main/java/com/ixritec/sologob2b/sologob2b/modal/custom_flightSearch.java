/*
 * Holds one flight search result as plain text fields, each with a getter and setter that copy the
 * value in or out with no check, parsing or conversion. No value is derived from another, so
 * setting one field never changes a different one, and a field that was never set reads as null.
 * The fields have package access, so classes in the same package can read or write them directly
 * and bypass the accessors.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class custom_flightSearch {

    /**
     * Dates and times are kept exactly as given, with no format check or time zone handling, so
     * every writer and reader has to agree on the text format.
     */
    String departure_flight_date;
    String arrival_flight_date;
    /**
     * flight_totalTravel_time and flight_totaltime are separate fields with separate accessors;
     * writing one leaves the other unchanged.
     */
    String flight_totalTravel_time;
    String flight_fromcode;
    String flight_tocode;
    String flight_icon;
    String flight_fromtime;
    String flight_totime;
    String flight_fromairportname;
    String flight_toairportname;
    String flight_totaltime;
    String flight_class;
    String airline_name;
    String airline_code;
    String flight_status_indicator;
    /**
     * The amount is text, so nothing here adds, rounds or compares it; a caller that sorts or sums
     * results must parse it first.
     */
    String total_amount;

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getFlight_status_indicator() {
        return flight_status_indicator;
    }

    public void setFlight_status_indicator(String flight_status_indicator) {
        this.flight_status_indicator = flight_status_indicator;
    }

    public String getDeparture_flight_date() {
        return departure_flight_date;
    }

    public void setDeparture_flight_date(String departure_flight_date) {
        this.departure_flight_date = departure_flight_date;
    }

    public String getArrival_flight_date() {
        return arrival_flight_date;
    }

    public void setArrival_flight_date(String arrival_flight_date) {
        this.arrival_flight_date = arrival_flight_date;
    }

    public String getFlight_totalTravel_time() {
        return flight_totalTravel_time;
    }

    public void setFlight_totalTravel_time(String flight_totalTravel_time) {
        this.flight_totalTravel_time = flight_totalTravel_time;
    }

    public String getFlight_fromcode() {
        return flight_fromcode;
    }

    public void setFlight_fromcode(String flight_fromcode) {
        this.flight_fromcode = flight_fromcode;
    }

    public String getFlight_tocode() {
        return flight_tocode;
    }

    public void setFlight_tocode(String flight_tocode) {
        this.flight_tocode = flight_tocode;
    }

    public String getFlight_icon() {
        return flight_icon;
    }

    public void setFlight_icon(String flight_icon) {
        this.flight_icon = flight_icon;
    }

    public String getFlight_fromtime() {
        return flight_fromtime;
    }

    public void setFlight_fromtime(String flight_fromtime) {
        this.flight_fromtime = flight_fromtime;
    }

    public String getFlight_totime() {
        return flight_totime;
    }

    public void setFlight_totime(String flight_totime) {
        this.flight_totime = flight_totime;
    }

    public String getFlight_fromairportname() {
        return flight_fromairportname;
    }

    public void setFlight_fromairportname(String flight_fromairportname) {
        this.flight_fromairportname = flight_fromairportname;
    }

    public String getFlight_toairportname() {
        return flight_toairportname;
    }

    public void setFlight_toairportname(String flight_toairportname) {
        this.flight_toairportname = flight_toairportname;
    }

    public String getFlight_totaltime() {
        return flight_totaltime;
    }

    public void setFlight_totaltime(String flight_totaltime) {
        this.flight_totaltime = flight_totaltime;
    }

    public String getFlight_class() {
        return flight_class;
    }

    public void setFlight_class(String flight_class) {
        this.flight_class = flight_class;
    }

    /**
     * These three accessors work on flightfrom, flightto and flightname, declared at the end of
     * the class, which are independent of the code and airport name fields above.
     */
    public String getFlightfrom() {
        return flightfrom;
    }

    public void setFlightfrom(String flightfrom) {
        this.flightfrom = flightfrom;
    }

    public String getFlightto() {
        return flightto;
    }

    public void setFlightto(String flightto) {
        this.flightto = flightto;
    }

    public String getFlightname() {
        return flightname;
    }

    public void setFlightname(String flightname) {
        this.flightname = flightname;
    }

    /**
     * Java lets methods use fields declared later in the class, so placing these after the
     * accessors changes nothing; like the others they start as null.
     */
    String flightfrom;
    String flightto;
    String flightname;
}
