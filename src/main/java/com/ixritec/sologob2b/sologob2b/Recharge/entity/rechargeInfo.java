/*
 * Carries one recharge request as six strings: type, number, reference mobile number, operator
 * name, amount and operator id. The fields are exposed through getters only. It is Serializable so
 * it can go into a Bundle, which is how RechargeConfirmDetailsFragment.newInstance passes it on.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.entity;

import java.io.Serializable;

public class rechargeInfo implements Serializable {

    String rechargeType;

    String rechargeNumber;

    String rechargeOperator;

    String rechargeAmount;

    String operatorId;
    String  MobilerefNo;


    /**
     * The reference mobile number is the third argument, between the number and the operator,
     * which is not the order of the fields above, so callers must pass it in that position.
     */
    public rechargeInfo(String rechargeType, String rechargeNumber, String mobilerefNo, String rechargeOperator, String rechargeAmount, String operatorId) {
        this.rechargeType = rechargeType;
        this.rechargeNumber = rechargeNumber;
        this.rechargeOperator = rechargeOperator;
        this.rechargeAmount = rechargeAmount;
        this.operatorId = operatorId;
        this.MobilerefNo = mobilerefNo;
    }


    public String getRechargeType() {
        return rechargeType;
    }

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public String getRechargeOperator() {
        return rechargeOperator;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }


    public String getOperatorId() {
        return operatorId;
    }

    public String getMobilerefNo() {
        return MobilerefNo;
    }

    @Override
    public String toString() {
        // Prints all six fields, with MobilerefNo shown under the label rechargeMobileRef.
        return "rechargeInfo{" +
                "rechargeType='" + rechargeType + '\'' +
                ", rechargeNumber='" + rechargeNumber + '\'' +
                ", rechargeMobileRef='" + MobilerefNo + '\'' +
                ", rechargeOperator='" + rechargeOperator + '\'' +
                ", rechargeAmount='" + rechargeAmount + '\'' +
                ", operatorId='" + operatorId + '\'' +
                '}';
    }

}
