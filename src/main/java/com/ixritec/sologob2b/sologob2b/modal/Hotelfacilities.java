package com.ixritec.sologob2b.sologob2b.modal;

import java.util.List;
import java.util.jar.Attributes;

public class Hotelfacilities {
    /**
     * The list is kept by reference, so later changes made by the caller show through here.
     */
    List<Attributes.Name> list;

    public List<Attributes.Name> getList() {
        return list;
    }

    public void setList(List<Attributes.Name> list) {
        this.list = list;
    }
}
