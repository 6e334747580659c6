/*
 * Pairs holinc_name with holinc_icon. The only constructor takes both, so there is no no-argument
 * construction, and either value can be replaced later through its setter.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class InclusionModal {
    String holinc_name,holinc_icon;


    public InclusionModal(String holinc_name, String holinc_icon) {
        this.holinc_name = holinc_name;
        this.holinc_icon = holinc_icon;
    }

    public String getHolinc_name() {
        return holinc_name;
    }

    public void setHolinc_name(String holinc_name) {
        this.holinc_name = holinc_name;
    }

    public String getHolinc_icon() {
        return holinc_icon;
    }

    public void setHolinc_icon(String holinc_icon) {
        this.holinc_icon = holinc_icon;
    }
}
