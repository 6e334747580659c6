package com.ixritec.sologob2b.sologob2b.Recharge.entity;

import java.io.Serializable;

/**
 * A device contact: display name and its first phone number. Serializable, so a list of them can
 * travel in an Intent extra.
 */
public class ProfileInfo implements Serializable {

    String name;

    String phoneNumber;

    public ProfileInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
