/*
 * Holds one commission slab as four strings taken unchanged from a MarginSlab entry: operator
 * name, operator type, commission and commission type. No field is parsed or checked, so the
 * commission stays text. The adapter shows name and type as stored and joins commission with its
 * type.
 */
package com.ixritec.sologob2b.sologob2b.Recharge;

public class RechargeMarginSlabModal {

    String recudsaopr_operator_name,recudsaopr_operator_type,recudsaopr_commission,recudsaopr_commission_type;

    /**
     * All four arguments are positional Strings, so swapping two of them still compiles and only
     * shows up as wrong text on screen.
     */
    public RechargeMarginSlabModal(String recudsaopr_operator_name, String recudsaopr_operator_type, String recudsaopr_commission, String recudsaopr_commission_type) {
        this.recudsaopr_operator_name = recudsaopr_operator_name;
        this.recudsaopr_operator_type = recudsaopr_operator_type;
        this.recudsaopr_commission = recudsaopr_commission;
        this.recudsaopr_commission_type = recudsaopr_commission_type;
    }

    public String getRecudsaopr_operator_name() {
        return recudsaopr_operator_name;
    }

    public void setRecudsaopr_operator_name(String recudsaopr_operator_name) {
        this.recudsaopr_operator_name = recudsaopr_operator_name;
    }

    public String getRecudsaopr_operator_type() {
        return recudsaopr_operator_type;
    }

    public void setRecudsaopr_operator_type(String recudsaopr_operator_type) {
        this.recudsaopr_operator_type = recudsaopr_operator_type;
    }

    public String getRecudsaopr_commission() {
        return recudsaopr_commission;
    }

    public void setRecudsaopr_commission(String recudsaopr_commission) {
        this.recudsaopr_commission = recudsaopr_commission;
    }

    public String getRecudsaopr_commission_type() {
        return recudsaopr_commission_type;
    }

    public void setRecudsaopr_commission_type(String recudsaopr_commission_type) {
        this.recudsaopr_commission_type = recudsaopr_commission_type;
    }
}
