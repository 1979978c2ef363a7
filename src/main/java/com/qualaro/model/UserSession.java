/*
 * Keeps the signed-in customer in one static field shared across the process. getCurrentUser
 * returns null before any setCurrentUser call and after logoutUser, so every caller must check for
 * null. Setting a new user replaces the old one without merging anything.
 */
package com.qualaro.model;

/** The signed-in customer, or none. */
public class UserSession {
    private static UserSession currentUser;

    public String id;
    public String name;
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String initial;
    public java.util.List<String> tags = new java.util.ArrayList<>();
    public java.util.List<Address2> addressList = new java.util.ArrayList<>();
    public String email;
    public String accessToken;
    public Address2 defaultAddress;

    public static UserSession getCurrentUser() { return currentUser; }

    public static void setCurrentUser(UserSession user) { currentUser = user; }

    public static void logoutUser() { currentUser = null; }
}
