/*
 * Holds one hotel booking as read from the bookings reply in HotelList, which builds it through
 * the constructor, and HotelListAdapter reads it through the getters to fill one row. Every value,
 * including dates, room and adult counts, is stored as the raw string from the JSON, with no
 * parsing or checks.
 */
package com.ixritec.sologob2b.sologob2b.Hotel;

public class HotelModel {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    String HotelName;
    String BookingStatus;
    /**
     * Check-in and check-out are kept as the server's strings, so their format is whatever the
     * reply holds.
     */
    String ChackInDate;
    String ChackOutDate;
    String Location;
    String RefId;
    String Room;
    String Adult;

    /**
     * Parameter order must match the call in HotelList; all eight are Strings, so swapping two
     * still compiles and shows values in the wrong row fields.
     */
    public HotelModel(String hotelName, String bookingStatus, String chackInDate, String chackOutDate, String location, String refId, String room, String adult) {
        HotelName = hotelName;
        BookingStatus = bookingStatus;
        ChackInDate = chackInDate;
        ChackOutDate = chackOutDate;
        Location = location;
        RefId = refId;
        Room = room;
        Adult = adult;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    public String getChackInDate() {
        return ChackInDate;
    }

    public void setChackInDate(String chackInDate) {
        ChackInDate = chackInDate;
    }

    public String getChackOutDate() {
        return ChackOutDate;
    }

    public void setChackOutDate(String chackOutDate) {
        ChackOutDate = chackOutDate;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    public String getRefId() {
        return RefId;
    }

    public void setRefId(String refId) {
        RefId = refId;
    }
}
