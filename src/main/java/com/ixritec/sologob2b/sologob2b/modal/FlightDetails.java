/*
 * Holds one flight search result: timings, terminal, amounts, route codes and two index strings,
 * plus two nullable Boolean flags about GST. Only the default constructor exists, so every field
 * starts null and each value is stored and returned through its own setter and getter with no
 * checks or conversion.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class FlightDetails {

    /**
     * Boolean wrappers, not primitives, so an unset flag reads as null. Unboxing it in an if or a
     * boolean assignment then throws NullPointerException.
     */
    Boolean IsGSTMandatory, GSTAllowed;
    String flightName, flightImage,
            fromTime, toTime, totalDuration, flightTerminal, totalAmount, amountrefund, flightcode_no, flightfrom, flightto, SrdvIndex, ResultIndex, ExtraShowFare, offerfare;

    /**
     * The accessor name drops the Is prefix of the field it reads, so callers use getGSTMandatory
     * and setGSTMandatory for IsGSTMandatory.
     */
    public Boolean getGSTMandatory() {
        return IsGSTMandatory;
    }

    public void setGSTMandatory(Boolean GSTMandatory) {
        IsGSTMandatory = GSTMandatory;
    }

    public Boolean getGSTAllowed() {
        return GSTAllowed;
    }

    public void setGSTAllowed(Boolean GSTAllowed) {
        this.GSTAllowed = GSTAllowed;
    }

    public String getExtraShowFare() {
        return ExtraShowFare;
    }

    public void setExtraShowFare(String extraShowFare) {
        ExtraShowFare = extraShowFare;
    }

    public String getOfferfare() {
        return offerfare;
    }

    public void setOfferfare(String offerfare) {
        this.offerfare = offerfare;
    }

    /**
     * The index is returned exactly as stored, with no parsing or validation.
     */
    public String getSrdvIndex() {
        return SrdvIndex;
    }

    public void setSrdvIndex(String srdvIndex) {
        SrdvIndex = srdvIndex;
    }

    public String getResultIndex() {
        return ResultIndex;
    }

    public void setResultIndex(String resultIndex) {
        ResultIndex = resultIndex;
    }

    public String getFlightcode_no() {
        return flightcode_no;
    }

    public void setFlightcode_no(String flightcode_no) {
        this.flightcode_no = flightcode_no;
    }

    /**
     * Stored as text exactly as received; no numeric form is required.
     */
    public String getAmountrefund() {
        return amountrefund;
    }

    public void setAmountrefund(String amountrefund) {
        this.amountrefund = amountrefund;
    }

    public String getFlightto() {
        return flightto;
    }

    public void setFlightto(String flightto) {
        this.flightto = flightto;
    }

    public String getFlightfrom() {
        return flightfrom;
    }

    public void setFlightfrom(String flightfrom) {
        this.flightfrom = flightfrom;
    }

    public String getFlightName() {
        return flightName;
    }

    public void setFlightName(String flightName) {
        this.flightName = flightName;
    }

    public String getFlightImage() {
        return flightImage;
    }

    public void setFlightImage(String flightImage) {
        this.flightImage = flightImage;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getFlightTerminal() {
        return flightTerminal;
    }

    public void setFlightTerminal(String flightTerminal) {
        this.flightTerminal = flightTerminal;
    }

    /**
     * The amount is text; comparing "1000" with "999" as strings orders them wrongly, so parse
     * before comparing.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
