/*
 * Records a flight search as a mutable bean. It holds place names, passenger counts, flight codes
 * and names for both directions, and dates kept both whole and as separate month, year and day
 * parts. It also holds Boolean flags for travel classes and trip kinds, plus a class string.
 * Accessors store and return values unchanged, and no field is derived from another. The pieces
 * are consistent only if the caller sets them together. No constructor is declared, so every field
 * starts null.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class RecentFlightSearch {
    /**
     * The passenger counts adult, child and infants are strings. A caller summing them must parse
     * each one and handle null.
     */
    String countryfromname,countrytoname,adult,child,infants,departure_flight_code,departure_flight_name,arrival_flight_code,arrival_flight_name,departure_date,departure_month,departure_year,departure_day,
            arrival_date,arrival_month,arrival_year,arrival_day;
    /**
     * depature_date1 is separate from departure_date, and setting either leaves the other
     * unchanged.
     */
    String depature_date1;
    /**
     * Each flag is a nullable Boolean set on its own. The class does not keep roundtrip and
     * onetrip opposite, nor limit the class flags to one true value. Unboxing a flag that was
     * never set throws NullPointerException.
     */
    Boolean economy_cllass_condtiton,bussiness_class_condtiton,first_cllass_condtiton,roundtrip,onetrip;
    /**
     * TravellClass is text kept apart from the three class flags, and changing one does not update
     * the others. Its capitalised name lets setTravellClass assign without this.
     */
    String TravellClass;

    public String getTravellClass() {
        return TravellClass;
    }

    public void setTravellClass(String travellClass) {
        TravellClass = travellClass;
    }

    /**
     * departure_month, departure_year and departure_day sit beside departure_date without being
     * split from it or joined into it.
     */
    public String getDeparture_month() {
        return departure_month;
    }

    public void setDeparture_month(String departure_month) {
        this.departure_month = departure_month;
    }

    public String getDeparture_year() {
        return departure_year;
    }

    public void setDeparture_year(String departure_year) {
        this.departure_year = departure_year;
    }

    public String getDeparture_day() {
        return departure_day;
    }

    public void setDeparture_day(String departure_day) {
        this.departure_day = departure_day;
    }

    /**
     * The arrival parts are likewise independent of arrival_date, and nothing checks that they
     * describe a date at or after the departure.
     */
    public String getArrival_month() {
        return arrival_month;
    }

    public void setArrival_month(String arrival_month) {
        this.arrival_month = arrival_month;
    }

    public String getArrival_year() {
        return arrival_year;
    }

    public void setArrival_year(String arrival_year) {
        this.arrival_year = arrival_year;
    }

    public String getArrival_day() {
        return arrival_day;
    }

    public void setArrival_day(String arrival_day) {
        this.arrival_day = arrival_day;
    }



    public String getDepature_date1() {
        return depature_date1;
    }

    public void setDepature_date1(String depature_date1) {
        this.depature_date1 = depature_date1;
    }

    public Boolean getEconomy_cllass_condtiton() {
        return economy_cllass_condtiton;
    }

    public void setEconomy_cllass_condtiton(Boolean economy_cllass_condtiton) {
        this.economy_cllass_condtiton = economy_cllass_condtiton;
    }

    public Boolean getBussiness_class_condtiton() {
        return bussiness_class_condtiton;
    }

    public void setBussiness_class_condtiton(Boolean bussiness_class_condtiton) {
        this.bussiness_class_condtiton = bussiness_class_condtiton;
    }

    public Boolean getFirst_cllass_condtiton() {
        return first_cllass_condtiton;
    }

    public void setFirst_cllass_condtiton(Boolean first_cllass_condtiton) {
        this.first_cllass_condtiton = first_cllass_condtiton;
    }

    public Boolean getRoundtrip() {
        return roundtrip;
    }

    public void setRoundtrip(Boolean roundtrip) {
        this.roundtrip = roundtrip;
    }

    public Boolean getOnetrip() {
        return onetrip;
    }

    public void setOnetrip(Boolean onetrip) {
        this.onetrip = onetrip;
    }

    public String getAdult() {
        return adult;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getInfants() {
        return infants;
    }

    public void setInfants(String infants) {
        this.infants = infants;
    }

    public String getCountryfromname() {
        return countryfromname;
    }

    public void setCountryfromname(String countryfromname) {
        this.countryfromname = countryfromname;
    }

    public String getCountrytoname() {
        return countrytoname;
    }

    public void setCountrytoname(String countrytoname) {
        this.countrytoname = countrytoname;
    }

    public String getDeparture_flight_code() {
        return departure_flight_code;
    }

    public void setDeparture_flight_code(String departure_flight_code) {
        this.departure_flight_code = departure_flight_code;
    }

    public String getDeparture_flight_name() {
        return departure_flight_name;
    }

    public void setDeparture_flight_name(String departure_flight_name) {
        this.departure_flight_name = departure_flight_name;
    }

    public String getArrival_flight_code() {
        return arrival_flight_code;
    }

    public void setArrival_flight_code(String arrival_flight_code) {
        this.arrival_flight_code = arrival_flight_code;
    }

    public String getArrival_flight_name() {
        return arrival_flight_name;
    }

    public void setArrival_flight_name(String arrival_flight_name) {
        this.arrival_flight_name = arrival_flight_name;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getArrival_date() {
        return arrival_date;
    }

    public void setArrival_date(String arrival_date) {
        this.arrival_date = arrival_date;
    }
}
