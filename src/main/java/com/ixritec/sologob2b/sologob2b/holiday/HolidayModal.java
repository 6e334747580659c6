/*
 * Serializable value holder for one holiday package: feature image file name, display name, start
 * price and id, all kept as plain strings. Being Serializable lets it be put into an Intent or
 * Bundle as an extra. The price is a string, so it is displayed exactly as received, with no
 * number formatting.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

import java.io.Serializable;

public class HolidayModal implements Serializable {
    String holiday_feature_image,holiday_name,holiday_start_price,holiday_id;

    public HolidayModal(String holiday_feature_image, String holiday_name, String holiday_start_price, String holiday_id) {
        this.holiday_feature_image = holiday_feature_image;
        this.holiday_name = holiday_name;
        this.holiday_start_price = holiday_start_price;
        this.holiday_id = holiday_id;
    }

    public String getHoliday_feature_image() {
        return holiday_feature_image;
    }

    public void setHoliday_feature_image(String holiday_feature_image) {
        this.holiday_feature_image = holiday_feature_image;
    }

    public String getHoliday_name() {
        return holiday_name;
    }

    public void setHoliday_name(String holiday_name) {
        this.holiday_name = holiday_name;
    }

    public String getHoliday_start_price() {
        return holiday_start_price;
    }

    public void setHoliday_start_price(String holiday_start_price) {
        this.holiday_start_price = holiday_start_price;
    }

    public String getHoliday_id() {
        return holiday_id;
    }

    public void setHoliday_id(String holiday_id) {
        this.holiday_id = holiday_id;
    }
}
