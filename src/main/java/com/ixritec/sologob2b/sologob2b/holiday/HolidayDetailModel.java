/*
 * Holds a holiday's policy text. It is set at construction and can be replaced through the setter.
 */
package com.ixritec.sologob2b.sologob2b.holiday;

public class HolidayDetailModel {
    String PolicyDetail;

    public HolidayDetailModel(String policyDetail) {
        PolicyDetail = policyDetail;
    }


    public String getPolicyDetail() {
        return PolicyDetail;
    }

    public void setPolicyDetail(String policyDetail) {
        PolicyDetail = policyDetail;
    }
}
