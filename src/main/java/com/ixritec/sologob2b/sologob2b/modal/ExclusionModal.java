/*
 * Holds the name and icon text of one excluded holiday item, filled once per JSON element.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class ExclusionModal {

    String holexc_name,holexc_icon;

    /**
     * Both values come straight from the JSON, with no check for null or empty text.
     */
    public ExclusionModal(String holexc_name, String holexc_icon) {
        this.holexc_name = holexc_name;
        this.holexc_icon = holexc_icon;
    }

    public String getHolexc_name() {
        return holexc_name;
    }

    public void setHolexc_name(String holexc_name) {
        this.holexc_name = holexc_name;
    }

    public String getHolexc_icon() {
        return holexc_icon;
    }

    public void setHolexc_icon(String holexc_icon) {
        this.holexc_icon = holexc_icon;
    }

}
