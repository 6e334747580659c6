/*
 * Holds an operator's id and name as a mutable bean, and toString gives only the name, so anything
 * that renders items through toString shows just the name.
 */
package com.ixritec.sologob2b.sologob2b.Recharge.Model;

public class OperatorListModal {
    String OperatorId,OperatorName;

    public OperatorListModal() {
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    /**
     * Returns the name alone, which is null until setOperatorName has been called.
     */
    @Override
    public String toString() {
        return OperatorName;
    }
}
