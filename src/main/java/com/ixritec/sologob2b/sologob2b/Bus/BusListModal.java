/*
 * Serializable value for one bus search result, built by BusList from a response row and handed to
 * SeatLayout as an Intent extra. Every field is a String, including the cancel policy, boarding
 * and dropping points and Price, which hold JSON text, so the object serializes without custom
 * handling. The constructor only assigns, and apart from setRouteId the class offers getters only.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

import java.io.Serializable;

public class BusListModal implements Serializable {

    String TraceID;
    String RouteId;
    String BusType;
    String ServiceName;
    String TravelName;
    String Currency;
    String DepartureTime;
    String ArrivalTime;
    String BusSource;
    String AvailableSeats;
    String AvailableFares;
    String PublishedFare;
    /**
     * Holds the response-level TraceID that BusList passes in this position.
     */
    String sessionId;
    /**
     * CancelPolicy, BoardingPointsDetails and DroppingPointsDetails hold JSON array text; Price
     * holds the whole Price object as text, and PublishedFare is a separate copy of one of its
     * values.
     */
    String CancelPolicy;
    String BoardingPointsDetails;
    String DroppingPointsDetails;
    String Price;
    String time;
    String getSrdvIndexID;


    /**
     * Eighteen positional String parameters; callers must keep this order, since swapping two
     * still compiles. Nothing is checked, so nulls are stored as given.
     */
    public BusListModal(String RouteId,
                        String BusType,
                        String ServiceName,
                        String TravelName,
                        String Currency,
                        String DepartureTime,
                        String ArrivalTime,
                        String BusSource,
                        String AvailableSeats,
                        String AvailableFares,
                        String PublishedFare,
                        String sessionId,
                        String CancelPolicy,
                        String BoardingPointsDetails,
                        String DroppingPointsDetails,
                        String Price,
                        String time,
                        String getSrdvIndexID) {

        this.RouteId = RouteId;
        this.BusType = BusType;
        this.ServiceName = ServiceName;
        this.TravelName = TravelName;
        this.Currency = Currency;
        this.DepartureTime = DepartureTime;
        this.ArrivalTime = ArrivalTime;
        this.BusSource = BusSource;
        this.AvailableSeats = AvailableSeats;
        this.AvailableFares = AvailableFares;
        this.PublishedFare = PublishedFare;
        this.sessionId = sessionId;
        this.CancelPolicy = CancelPolicy;
        this.BoardingPointsDetails = BoardingPointsDetails;
        this.DroppingPointsDetails = DroppingPointsDetails;
        this.Price = Price;
        this.time = time;
        this.getSrdvIndexID = getSrdvIndexID;


    }




    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
        RouteId = RouteId;
    }

    public String getBusType() {
        return BusType;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public String getTravelName() {
        return TravelName;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public String getBusSource() {
        return BusSource;
    }

    public String getAvailableSeats() {
        return AvailableSeats;
    }

    public String getAvailableFares() {
        return AvailableFares;
    }

    public String getPublishedFare() {
        return PublishedFare;
    }

    /**
     * Returns the value BusList passed as the search response's TraceID.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getCancelPolicy() {
        return CancelPolicy;
    }

    public String getBoardingPointsDetails() {
        return BoardingPointsDetails;
    }

    public String getDroppingPointsDetails() {
        return DroppingPointsDetails;
    }

    public String getPrice() {
        return Price;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the field named getSrdvIndexID, filled from the row's SrdvIndex.
     */
    public String getSrdvIndexID() {
        return getSrdvIndexID;
    }

    /**
     * The JSON-text fields are printed without quotes and the rest are quoted; TraceID is not
     * included.
     */
    @Override
    public String toString() {
        return "BusListModal{" +
                "RouteId='" + RouteId + '\'' +
                ", BusType='" + BusType + '\'' +
                ", ServiceName='" + ServiceName + '\'' +
                ", TravelName='" + TravelName + '\'' +
                ", Currency='" + Currency + '\'' +
                ", DepartureTime='" + DepartureTime + '\'' +
                ", ArrivalTime='" + ArrivalTime + '\'' +
                ", BusSource='" + BusSource + '\'' +
                ", AvailableSeats='" + AvailableSeats + '\'' +
                ", AvailableFares='" + AvailableFares + '\'' +
                ", PublishedFare='" + PublishedFare + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", CancelPolicy=" + CancelPolicy +
                ", BoardingPointsDetails=" + BoardingPointsDetails +
                ", DroppingPointsDetails=" + DroppingPointsDetails +
                ", Price=" + Price +
                ", time='" + time + '\'' +
                ", getSrdvIndexID='" + getSrdvIndexID + '\'' +
                '}';
    }
}
