/*
 * Holds one plan's detail text, amount and validity, all kept as strings, and PlanListAdapter
 * reads them through the getters to fill each row.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.Model;

public class PlanListModal {

    String Plandetail,PlanAmount,PlanVelidity;

    /**
     * Arguments go in the order detail, amount, validity, and each is stored exactly as given,
     * with no parsing or null check.
     */
    public PlanListModal(String plandetail, String planAmount, String planVelidity) {
        Plandetail = plandetail;
        PlanAmount = planAmount;
        PlanVelidity = planVelidity;
    }

    public String getPlandetail() {
        return Plandetail;
    }

    public void setPlandetail(String plandetail) {
        Plandetail = plandetail;
    }

    public String getPlanAmount() {
        return PlanAmount;
    }

    public void setPlanAmount(String planAmount) {
        PlanAmount = planAmount;
    }

    public String getPlanVelidity() {
        return PlanVelidity;
    }

    public void setPlanVelidity(String planVelidity) {
        PlanVelidity = planVelidity;
    }

}
