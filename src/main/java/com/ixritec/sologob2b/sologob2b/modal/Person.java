/*
 * Traveller list: a Person holds a list of PersionDetails, each with title, names, birth date and
 * passport fields stored as strings. PersionDetails is an inner class, not static, so each
 * instance is tied to an enclosing Person.
 */
package com.ixritec.sologob2b.sologob2b.modal;

import java.util.List;

public class Person {
    /**
     * Null until setPhoneList is called; the list is stored by reference.
     */
    List<PersionDetails> phoneList;

    public List<PersionDetails> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<PersionDetails> phoneList) {
        this.phoneList = phoneList;
    }

    /**
     * Creating one outside Person needs an outer instance, as in person.new PersionDetails().
     */
    public class PersionDetails {
        /**
         * Dates are plain strings with no format checked here.
         */
        String title, firstname, middlename, lastname, date_ofbirth, passport_no, passport_expiry;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getMiddlename() {
            return middlename;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getDate_ofbirth() {
            return date_ofbirth;
        }

        public void setDate_ofbirth(String date_ofbirth) {
            this.date_ofbirth = date_ofbirth;
        }

        public String getPassport_no() {
            return passport_no;
        }

        public void setPassport_no(String passport_no) {
            this.passport_no = passport_no;
        }

        public String getPassport_expiry() {
            return passport_expiry;
        }

        public void setPassport_expiry(String passport_expiry) {
            this.passport_expiry = passport_expiry;
        }
    }
}
