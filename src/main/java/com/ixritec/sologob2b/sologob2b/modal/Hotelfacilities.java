/*
 * Wraps one list of strings. setList keeps the caller's reference, and getList returns null until
 * set.
 */
package com.ixritec.sologob2b.sologob2b.modal;

import java.util.List;

public class Hotelfacilities {
    List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
