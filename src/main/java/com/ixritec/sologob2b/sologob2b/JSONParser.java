/*
 * Declares no fields or methods beyond an empty public constructor.
 */
package com.ixritec.sologob2b.sologob2b;

public class JSONParser {

    public JSONParser() {
    }
}
