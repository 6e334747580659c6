package com.ixritec.sologob2b.sologob2b.Bus;

public abstract class AbstractItem {

    private String label;

    public AbstractItem(String label) {
        this.label = label;
    }

    /**
     * The view type of the item in the seat grid.
     */
    public abstract int getType();
}
