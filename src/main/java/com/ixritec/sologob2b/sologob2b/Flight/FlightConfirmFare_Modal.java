/*
 * Holds an airline code, a fare and a departure date as plain strings, with no parsing or checks;
 * the constructor sets all three, and each has a getter and a setter.
 */
package com.ixritec.sologob2b.sologob2b.Flight;

public class FlightConfirmFare_Modal {

    String AirlineCode,Fare,DepartureDate;

    public FlightConfirmFare_Modal(String airlineCode, String fare, String date) {
        AirlineCode = airlineCode;
        Fare = fare;
        DepartureDate= date;
    }

    public String getAirlineCode() {
        return AirlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        AirlineCode = airlineCode;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String date) {
        DepartureDate = date;
    }

}
