/*
 * A public class with no fields, constructors or methods declared.
 */
package com.ixritec.sologob2b.sologob2b.adapter;

public class Custom_flighBookingAdapter {
}
