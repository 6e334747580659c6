/*
 * Holds three strings, holiti_name, holiti_title and holiti_detail. They are set together by the
 * only constructor and can be replaced later through the setters.
 */
package com.ixritec.sologob2b.sologob2b.modal;

public class ItenaryModal {
    String holiti_name,holiti_title,holiti_detail;

    /**
     * Arguments are passed as name, title, detail. Each assignment is independent, so assigning
     * holiti_detail first has no effect on the result.
     */
    public ItenaryModal(String holiti_name, String holiti_title, String holiti_detail) {
        this.holiti_detail = holiti_detail;
        this.holiti_name = holiti_name;
        this.holiti_title = holiti_title;
    }

    public String getHoliti_name() {
        return holiti_name;
    }

    public void setHoliti_name(String holiti_name) {
        this.holiti_name = holiti_name;
    }

    public String getHoliti_title() {
        return holiti_title;
    }

    public void setHoliti_title(String holiti_title) {
        this.holiti_title = holiti_title;
    }

    public String getHoliti_detail() {
        return holiti_detail;
    }

    public void setHoliti_detail(String holiti_detail) {
        this.holiti_detail = holiti_detail;
    }
}
