/*
 * Holds a postal address as public fields, with getters only for state and city.
 */
package com.qualaro.model;

/** A customer's postal address. */
public class Address2 {
    /**
     * Nothing here sets or checks these fields, so any of them may be null.
     */
    public String addressID;
    public String firstName;
    public String lastName;
    public String address1;
    public String address2;
    public String city;
    public String country;
    public String countryCode;
    public String state;
    public String zipcode;
    public String phone;
    public String company;

    public String getState() { return state; }
    public String getCity() { return city; }
}
