/*
 * Carries one flight result as a plain bean. It has two parallel groups of strings, prefixed
 * inter_dep_ and inter_arriv_, each with image, name, code, from, to, times and a totaltime_stop
 * string. It also holds several fare strings, two index strings and two Boolean GST flags. Every
 * accessor reads or writes exactly one field without conversion, so values come back as stored, or
 * null when never set. No constructor is declared, so a new instance starts with every field null,
 * the Boolean flags included.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class InternationalFlightDetails {
    /**
     * The two groups mirror each other field for field, but filling one does not fill the other.
     * An instance can therefore carry only the inter_dep_ group and leave every inter_arriv_ field
     * null.
     */
    String inter_dep_flightimage,inter_dep_flightname,inter_dep_flightcode,inter_dep_flightfrom,inter_dep_flightto,inter_dep_flightfromtime,inter_dep_flighttotime,inter_dep_flighttotaltime_stop,
            inter_arriv_flightimage,inter_arriv_flightname,inter_arriv_flightcode,inter_arriv_flightfrom,inter_arriv_flightto,inter_arriv_flightfromtime,inter_arriv_flighttotime,inter_arriv_flighttotaltime_stop,
            inter_totalAMount,inter_amounr_refundable,inter_dep_airlinecode,inter_arriv_airlinecode;
    /**
     * These names are capitalised, so their setters assign without this. Both are stored and
     * returned as opaque text.
     */
    String ResultIndex,SrdvIndex;
    /**
     * These are Boolean wrappers, not primitives, so they start null. A caller writing if
     * (getGSTAllowed()) on an instance where the flag was never set gets a NullPointerException
     * from unboxing.
     */
    Boolean GSTAllowed,IsGSTMandatory;
    /**
     * totalAmount, offerfare and ExtraAmount are independent of inter_totalAMount. None of these
     * amounts is derived from another in this class.
     */
    String totalAmount,offerfare,ExtraAmount;

    /**
     * getGSTMandatory and setGSTMandatory read and write the field IsGSTMandatory, even though the
     * accessor names drop its Is prefix.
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

    /**
     * The parameter shares the field's name, so this. is needed. Without it the field would never
     * change.
     */
    public void setGSTAllowed(Boolean GSTAllowed) {
        this.GSTAllowed = GSTAllowed;
    }

    public String getExtraAmount() {
        return ExtraAmount;
    }

    public void setExtraAmount(String extraAmount) {
        ExtraAmount = extraAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOfferfare() {
        return offerfare;
    }

    public void setOfferfare(String offerfare) {
        this.offerfare = offerfare;
    }

    public String getInter_dep_airlinecode() {
        return inter_dep_airlinecode;
    }

    public void setInter_dep_airlinecode(String inter_dep_airlinecode) {
        this.inter_dep_airlinecode = inter_dep_airlinecode;
    }

    public String getInter_arriv_airlinecode() {
        return inter_arriv_airlinecode;
    }

    public void setInter_arriv_airlinecode(String inter_arriv_airlinecode) {
        this.inter_arriv_airlinecode = inter_arriv_airlinecode;
    }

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

    /**
     * inter_amounr_refundable is text, not a Boolean. Any value the caller stores is kept, and
     * nothing here interprets it.
     */
    public String getInter_amounr_refundable() {
        return inter_amounr_refundable;
    }

    public void setInter_amounr_refundable(String inter_amounr_refundable) {
        this.inter_amounr_refundable = inter_amounr_refundable;
    }

    public String getInter_totalAMount() {
        return inter_totalAMount;
    }

    public void setInter_totalAMount(String inter_totalAMount) {
        this.inter_totalAMount = inter_totalAMount;
    }

    public String getInter_arriv_flightfrom() {
        return inter_arriv_flightfrom;
    }

    public void setInter_arriv_flightfrom(String inter_arriv_flightfrom) {
        this.inter_arriv_flightfrom = inter_arriv_flightfrom;
    }

    public String getInter_arriv_flightto() {
        return inter_arriv_flightto;
    }

    public void setInter_arriv_flightto(String inter_arriv_flightto) {
        this.inter_arriv_flightto = inter_arriv_flightto;
    }

    public String getInter_arriv_flightfromtime() {
        return inter_arriv_flightfromtime;
    }

    public void setInter_arriv_flightfromtime(String inter_arriv_flightfromtime) {
        this.inter_arriv_flightfromtime = inter_arriv_flightfromtime;
    }

    public String getInter_arriv_flighttotime() {
        return inter_arriv_flighttotime;
    }

    public void setInter_arriv_flighttotime(String inter_arriv_flighttotime) {
        this.inter_arriv_flighttotime = inter_arriv_flighttotime;
    }

    /**
     * This holds a single string. The class does not split or parse it, so a caller needing its
     * parts must do that itself.
     */
    public String getInter_arriv_flighttotaltime_stop() {
        return inter_arriv_flighttotaltime_stop;
    }

    public void setInter_arriv_flighttotaltime_stop(String inter_arriv_flighttotaltime_stop) {
        this.inter_arriv_flighttotaltime_stop = inter_arriv_flighttotaltime_stop;
    }

    public String getInter_arriv_flightimage() {
        return inter_arriv_flightimage;
    }

    public void setInter_arriv_flightimage(String inter_arriv_flightimage) {
        this.inter_arriv_flightimage = inter_arriv_flightimage;
    }

    public String getInter_arriv_flightname() {
        return inter_arriv_flightname;
    }

    public void setInter_arriv_flightname(String inter_arriv_flightname) {
        this.inter_arriv_flightname = inter_arriv_flightname;
    }

    public String getInter_arriv_flightcode() {
        return inter_arriv_flightcode;
    }

    public void setInter_arriv_flightcode(String inter_arriv_flightcode) {
        this.inter_arriv_flightcode = inter_arriv_flightcode;
    }


    public String getInter_dep_flightimage() {
        return inter_dep_flightimage;
    }

    public void setInter_dep_flightimage(String inter_dep_flightimage) {
        this.inter_dep_flightimage = inter_dep_flightimage;
    }

    public String getInter_dep_flightname() {
        return inter_dep_flightname;
    }

    public void setInter_dep_flightname(String inter_dep_flightname) {
        this.inter_dep_flightname = inter_dep_flightname;
    }

    public String getInter_dep_flightcode() {
        return inter_dep_flightcode;
    }

    public void setInter_dep_flightcode(String inter_dep_flightcode) {
        this.inter_dep_flightcode = inter_dep_flightcode;
    }

    public String getInter_dep_flightfrom() {
        return inter_dep_flightfrom;
    }

    public void setInter_dep_flightfrom(String inter_dep_flightfrom) {
        this.inter_dep_flightfrom = inter_dep_flightfrom;
    }

    public String getInter_dep_flightto() {
        return inter_dep_flightto;
    }

    public void setInter_dep_flightto(String inter_dep_flightto) {
        this.inter_dep_flightto = inter_dep_flightto;
    }

    public String getInter_dep_flightfromtime() {
        return inter_dep_flightfromtime;
    }

    public void setInter_dep_flightfromtime(String inter_dep_flightfromtime) {
        this.inter_dep_flightfromtime = inter_dep_flightfromtime;
    }

    public String getInter_dep_flighttotime() {
        return inter_dep_flighttotime;
    }

    public void setInter_dep_flighttotime(String inter_dep_flighttotime) {
        this.inter_dep_flighttotime = inter_dep_flighttotime;
    }

    /**
     * This is the inter_dep_ counterpart of inter_arriv_flighttotaltime_stop, also stored
     * unparsed.
     */
    public String getInter_dep_flighttotaltime_stop() {
        return inter_dep_flighttotaltime_stop;
    }

    public void setInter_dep_flighttotaltime_stop(String inter_dep_flighttotaltime_stop) {
        this.inter_dep_flighttotaltime_stop = inter_dep_flighttotaltime_stop;
    }


}
