/*
 * Holds one hotel record as plain strings: identifiers, stay dates, descriptive text, location,
 * and a price breakdown. Each setter stores its argument and each getter returns the last value
 * stored, with no conversion, validation or derived value. A getter returns null if its setter was
 * never called. No constructor is declared, so the compiler's no-argument constructor leaves every
 * field null. The fields have package access, so classes in this package can read or write them
 * directly without going through the accessors.
 */
package com.ixritec.sologob2b.sologob2b.modal;

/**
 * Instances are mutable and have no synchronization, so an instance shared between threads needs
 * outside coordination.
 */
public class HotelDetails {
    /**
     * Field names start with a capital letter while setter parameters start lower case. That is
     * why setters such as setTraceId can assign without this.
     */
    String TraceId;
    String SrdvType;
    String CityId;
    /**
     * Dates, coordinates and star rating are kept as text and nothing here checks their format. A
     * caller that compares CheckInDate with CheckOutDate, or uses Latitude and Longitude as
     * numbers, must parse them and handle null first.
     */
    String Remarks,CheckInDate,CheckOutDate,HotelName,HotelCode,HotelCategory,StarRating,
    HotelDescription,HotelPromotion,HotelPolicy,HotelPicture,HotelAddress,HotelMap,
    Latitude,Longitude,HotelLocation;
    /**
     * Each amount, including the rounded-off variants, is a separate string.
     * PublishedPriceRoundedOff is not computed from PublishedPrice here, nor
     * OfferedPriceRoundedOff from OfferedPrice, so updating one leaves its partner unchanged.
     * HotelData shares this declaration but is not an amount and holds whatever text the caller
     * stores.
     */
    String SupplierPrice,CurrencyCode,RoomPrice,Tax,ExtraGuestCharge,ChildCharge,OtherCharges,
    Discount,PublishedPrice,PublishedPriceRoundedOff,OfferedPrice,OfferedPriceRoundedOff,
    ServiceTax,TDS,ServiceCharge,TotalGSTAmount,SrdvIndex,ResultIndex,HotelData;


    /**
     * Returns the stored text as it is. Any structure inside it is for the caller to parse.
     */
    public String getHotelData() {
        return HotelData;
    }

    public void setHotelData(String hotelData) {
        HotelData = hotelData;
    }

    public String getTraceId() {
        return TraceId;
    }

    public void setTraceId(String traceId) {
        TraceId = traceId;
    }

    public String getSrdvType() {
        return SrdvType;
    }

    public void setSrdvType(String srdvType) {
        SrdvType = srdvType;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public void setHotelCode(String hotelCode) {
        HotelCode = hotelCode;
    }

    public String getHotelCategory() {
        return HotelCategory;
    }

    public void setHotelCategory(String hotelCategory) {
        HotelCategory = hotelCategory;
    }

    public String getStarRating() {
        return StarRating;
    }

    public void setStarRating(String starRating) {
        StarRating = starRating;
    }

    public String getHotelDescription() {
        return HotelDescription;
    }

    public void setHotelDescription(String hotelDescription) {
        HotelDescription = hotelDescription;
    }

    public String getHotelPromotion() {
        return HotelPromotion;
    }

    public void setHotelPromotion(String hotelPromotion) {
        HotelPromotion = hotelPromotion;
    }

    public String getHotelPolicy() {
        return HotelPolicy;
    }

    public void setHotelPolicy(String hotelPolicy) {
        HotelPolicy = hotelPolicy;
    }

    public String getHotelPicture() {
        return HotelPicture;
    }

    public void setHotelPicture(String hotelPicture) {
        HotelPicture = hotelPicture;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        HotelAddress = hotelAddress;
    }

    public String getHotelMap() {
        return HotelMap;
    }

    public void setHotelMap(String hotelMap) {
        HotelMap = hotelMap;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getHotelLocation() {
        return HotelLocation;
    }

    public void setHotelLocation(String hotelLocation) {
        HotelLocation = hotelLocation;
    }

    /**
     * Example: after setSupplierPrice("1200.50"), getSupplierPrice returns that same string.
     * Reading it as a number is left to the caller, and a null or non-numeric value reaches the
     * caller unchanged.
     */
    public String getSupplierPrice() {
        return SupplierPrice;
    }

    public void setSupplierPrice(String supplierPrice) {
        SupplierPrice = supplierPrice;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getRoomPrice() {
        return RoomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        RoomPrice = roomPrice;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getExtraGuestCharge() {
        return ExtraGuestCharge;
    }

    public void setExtraGuestCharge(String extraGuestCharge) {
        ExtraGuestCharge = extraGuestCharge;
    }

    public String getChildCharge() {
        return ChildCharge;
    }

    public void setChildCharge(String childCharge) {
        ChildCharge = childCharge;
    }

    public String getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    /**
     * Discount is held on its own. No other price field in this class is reduced by it.
     */
    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getPublishedPrice() {
        return PublishedPrice;
    }

    public void setPublishedPrice(String publishedPrice) {
        PublishedPrice = publishedPrice;
    }

    public String getPublishedPriceRoundedOff() {
        return PublishedPriceRoundedOff;
    }

    public void setPublishedPriceRoundedOff(String publishedPriceRoundedOff) {
        PublishedPriceRoundedOff = publishedPriceRoundedOff;
    }

    public String getOfferedPrice() {
        return OfferedPrice;
    }

    public void setOfferedPrice(String offeredPrice) {
        OfferedPrice = offeredPrice;
    }

    public String getOfferedPriceRoundedOff() {
        return OfferedPriceRoundedOff;
    }

    public void setOfferedPriceRoundedOff(String offeredPriceRoundedOff) {
        OfferedPriceRoundedOff = offeredPriceRoundedOff;
    }

    public String getServiceTax() {
        return ServiceTax;
    }

    public void setServiceTax(String serviceTax) {
        ServiceTax = serviceTax;
    }

    public String getTDS() {
        return TDS;
    }

    /**
     * The parameter has the same name as the field, so this. is required here. Without it the
     * assignment would write the parameter to itself and the field would stay null.
     */
    public void setTDS(String TDS) {
        this.TDS = TDS;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    /**
     * TotalGSTAmount is not summed from Tax, ServiceTax or ServiceCharge. It is whatever the
     * caller stored, so keeping these consistent is the caller's job.
     */
    public String getTotalGSTAmount() {
        return TotalGSTAmount;
    }

    public void setTotalGSTAmount(String totalGSTAmount) {
        TotalGSTAmount = totalGSTAmount;
    }

    /**
     * SrdvIndex and ResultIndex are opaque strings, stored and returned without any check on
     * format or uniqueness.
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
}
