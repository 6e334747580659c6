/*
 * Holds one room option: descriptive strings, several price strings, two cancellation texts, an
 * index string and an org.json JSONObject. Accessors store and return references as given, and no
 * value is derived or validated.
 */
package com.ixritec.sologob2b.sologob2b.modal;

import org.json.JSONObject;

public class RoomDetails {
    /**
     * room_json is a plain string independent of hotel_rrom. Setting one does not update the
     * other.
     */
    String room_type,roomprice,room_overview,roon_canclation,room_img,room_booking,room_json;
    /**
     * setHotel_rrom keeps the caller's JSONObject reference, not a copy. Later changes to that
     * object show through getHotel_rrom.
     */
    JSONObject hotel_rrom;
    /**
     * CancellationPolicy and roon_canclation are separate fields. OfferedPrice, roomprice,
     * baseprice and tax are independent strings, none computed from the others.
     */
    String CancellationPolicy,selectedRoomIndexID,OfferedPrice,tax,baseprice;

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getOfferedPrice() {
        return OfferedPrice;
    }

    /**
     * The field is capitalised and the parameter is not, so no this is needed here.
     */
    public void setOfferedPrice(String offeredPrice) {
        OfferedPrice = offeredPrice;
    }

    public String getSelectedRoomIndexID() {
        return selectedRoomIndexID;
    }

    public void setSelectedRoomIndexID(String selectedRoomIndexID) {
        this.selectedRoomIndexID = selectedRoomIndexID;
    }

    public JSONObject getHotel_rrom() {
        return hotel_rrom;
    }

    public void setHotel_rrom(JSONObject hotel_rrom) {
        this.hotel_rrom = hotel_rrom;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        CancellationPolicy = cancellationPolicy;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public String getRoom_overview() {
        return room_overview;
    }

    public void setRoom_overview(String room_overview) {
        this.room_overview = room_overview;
    }

    public String getRoon_canclation() {
        return roon_canclation;
    }

    public void setRoon_canclation(String roon_canclation) {
        this.roon_canclation = roon_canclation;
    }

    public String getRoom_img() {
        return room_img;
    }

    public void setRoom_img(String room_img) {
        this.room_img = room_img;
    }

    public String getRoom_booking() {
        return room_booking;
    }

    public void setRoom_booking(String room_booking) {
        this.room_booking = room_booking;
    }

    public String getRoom_json() {
        return room_json;
    }

    public void setRoom_json(String room_json) {
        this.room_json = room_json;
    }
}
