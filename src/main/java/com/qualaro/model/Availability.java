package com.qualaro.model;

/** Whether a product can be delivered, with the backend's message. */
public class Availability {
    private boolean available;
    /**
     * Stored exactly as passed, null included; it does not depend on the available flag.
     */
    private String message;

    public void setAvailable(boolean available) { this.available = available; }
    public void setMessage(String message) { this.message = message; }
}
