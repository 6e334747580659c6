/*
 * Carries one booking's details as strings: route, dates and times, fare, airline, contact data,
 * passenger counts, payment and booking status, and a single set of traveller name and passport
 * fields. It has only the default constructor, so every field starts null and is filled through
 * its setter. Getters return exactly what was set, with no parsing, formatting or checks, and any
 * conversion to numbers or dates is left to the caller.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class BookingDetailModal {

    /**
     * All fields are package-private Strings, including counts, fares and dates. Several come in
     * OB/IB pairs (ticket PNR, booking error, booking status), with each member of a pair set on
     * its own.
     */
    String DepartCity, ArriveCity, DepartDate, ReturnDate, BookingType,
            TotalFare, AirlineName, AirlineCode, OBTicketPNR, IBTicketPNR,
            OBBookError, IbBookError, ISDomestic, CustomerID, ContactName, ContactEmailID, ContactPhone, PaymentStatus
            , Adult, Child, Infant, FirstName, LastName, BookingId, Title, Ftype, Gender, Mobile, Email, Dob,
            PassportNumber, PassportExpiry, PassportIssueCountry, OBBookingStatus, IBBookingStatus,departairport,arriveairport,departtime,arrivetime,totalDuration,noofstop,airlineclass,departairport_Code,arriveairport_Code;


    /**
     * The airport code is kept separately from the airport name in departairport, and each has its
     * own setter.
     */
    public String getDepartairport_Code() {
        return departairport_Code;
    }

    public void setDepartairport_Code(String departairport_Code) {
        this.departairport_Code = departairport_Code;
    }

    public String getArriveairport_Code() {
        return arriveairport_Code;
    }

    public void setArriveairport_Code(String arriveairport_Code) {
        this.arriveairport_Code = arriveairport_Code;
    }

    public String getAirlineclass() {
        return airlineclass;
    }

    public void setAirlineclass(String airlineclass) {
        this.airlineclass = airlineclass;
    }

    /**
     * The stop count is text, so a value such as "1" needs parsing before it can be compared
     * numerically.
     */
    public String getNoofstop() {
        return noofstop;
    }

    public void setNoofstop(String noofstop) {
        this.noofstop = noofstop;
    }

    /**
     * Duration is stored in whatever text form the setter received; no unit is enforced here.
     */
    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getDeparttime() {
        return departtime;
    }

    public void setDeparttime(String departtime) {
        this.departtime = departtime;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }

    public String getDepartairport() {
        return departairport;
    }

    public void setDepartairport(String departairport) {
        this.departairport = departairport;
    }

    public String getArriveairport() {
        return arriveairport;
    }

    public void setArriveairport(String arriveairport) {
        this.arriveairport = arriveairport;
    }

    public String getDepartCity() {
        return DepartCity;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the bare assignment
     * reaches the field. A parameter spelled exactly like the field would instead shadow it and
     * assign to itself.
     */
    public void setDepartCity(String departCity) {
        DepartCity = departCity;
    }

    public String getArriveCity() {
        return ArriveCity;
    }

    public void setArriveCity(String arriveCity) {
        ArriveCity = arriveCity;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    /**
     * The fare is a string, so totals across bookings need parsing first.
     */
    public String getTotalFare() {
        return TotalFare;
    }

    public void setTotalFare(String totalFare) {
        TotalFare = totalFare;
    }

    public String getAirlineName() {
        return AirlineName;
    }

    public void setAirlineName(String airlineName) {
        AirlineName = airlineName;
    }

    public String getAirlineCode() {
        return AirlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        AirlineCode = airlineCode;
    }

    public String getOBTicketPNR() {
        return OBTicketPNR;
    }

    /**
     * Here the parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public void setOBTicketPNR(String OBTicketPNR) {
        this.OBTicketPNR = OBTicketPNR;
    }

    public String getIBTicketPNR() {
        return IBTicketPNR;
    }

    public void setIBTicketPNR(String IBTicketPNR) {
        this.IBTicketPNR = IBTicketPNR;
    }

    public String getOBBookError() {
        return OBBookError;
    }

    public void setOBBookError(String OBBookError) {
        this.OBBookError = OBBookError;
    }

    public String getIbBookError() {
        return IbBookError;
    }

    /**
     * The field is spelled IbBookError, not IBBookError like its PNR and status siblings, so
     * callers must use this exact accessor name.
     */
    public void setIbBookError(String ibBookError) {
        IbBookError = ibBookError;
    }

    /**
     * Whatever text was stored is returned; no boolean conversion happens here.
     */
    public String getISDomestic() {
        return ISDomestic;
    }

    public void setISDomestic(String ISDomestic) {
        this.ISDomestic = ISDomestic;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactEmailID() {
        return ContactEmailID;
    }

    public void setContactEmailID(String contactEmailID) {
        ContactEmailID = contactEmailID;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    /**
     * Adult, Child and Infant counts are strings; "2" must be parsed before it can be added to
     * another count.
     */
    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        Child = child;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    /**
     * Only one name is held, so a booking with several travellers needs one instance per traveller
     * or some other holder for the rest.
     */
    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFtype() {
        return Ftype;
    }

    public void setFtype(String ftype) {
        Ftype = ftype;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * The date of birth is kept as given; no date format is checked.
     */
    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }

    public String getPassportExpiry() {
        return PassportExpiry;
    }

    public void setPassportExpiry(String passportExpiry) {
        PassportExpiry = passportExpiry;
    }

    public String getPassportIssueCountry() {
        return PassportIssueCountry;
    }

    public void setPassportIssueCountry(String passportIssueCountry) {
        PassportIssueCountry = passportIssueCountry;
    }

    /**
     * Read apart from getIBBookingStatus, so either status can be set without the other.
     */
    public String getOBBookingStatus() {
        return OBBookingStatus;
    }

    public void setOBBookingStatus(String OBBookingStatus) {
        this.OBBookingStatus = OBBookingStatus;
    }

    public String getIBBookingStatus() {
        return IBBookingStatus;
    }

    public void setIBBookingStatus(String IBBookingStatus) {
        this.IBBookingStatus = IBBookingStatus;
    }
}
