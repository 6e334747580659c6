/*
 * Holds one bus city entry as three strings (display name, location name and destination code)
 * with plain getters and setters and no validation, so any field may be null.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

public class BusCityModel {

    String cityName, cityLocationName, cityDestinationCode ;

    /**
     * Arguments are stored in order; BusCities passes the same destination name for the first two.
     */
    public BusCityModel( String cityName, String cityLocationName, String cityDestinationCode) {

        this.cityName = cityName;
        this.cityLocationName = cityLocationName;
        this.cityDestinationCode = cityDestinationCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLocationName() {
        return cityLocationName;
    }

    public void setCityLocationName(String cityLocationName) {
        this.cityLocationName = cityLocationName;
    }

    public String getCityDestinationCode() {
        return cityDestinationCode;
    }

    public void setCityDestinationCode(String cityDestinationCode) {
        this.cityDestinationCode = cityDestinationCode;
    }
}
