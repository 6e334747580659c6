/*
 * AbstractItem subclass that passes its text up and reports type 3.
 */
package com.ixritec.sologob2b.sologob2b.Bus;

public class LeftFourItem extends AbstractItem {

   public LeftFourItem(String text) {
      super(text);
   }

   @Override
   public int getType() {
      return 3;
   }
}
