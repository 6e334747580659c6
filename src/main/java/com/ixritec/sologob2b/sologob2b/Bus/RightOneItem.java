/*
 * AbstractItem subclass that passes its text up and reports type 5.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

public class RightOneItem extends AbstractItem {

    public RightOneItem(String text) {
        super(text);
    }

    @Override
    public int getType() {
        return 5;
    }
}
