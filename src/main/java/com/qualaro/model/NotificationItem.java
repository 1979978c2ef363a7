/*
 * Holds one notification's title, message, type, value and image as plain strings, set one by one
 * through the setters and read back through the getters. Nothing is parsed or checked here: every
 * field starts null and stays null until its setter runs, so readers must handle null.
 */
package com.qualaro.model;

/** One push notification the backend kept for the user. */
public class NotificationItem {
    private String notificationTitle;
    private String notificationMessage;
    private String notificationType;
    private String notificationValue;
    private String notificationImage;

    public String getNotificationTitle() { return notificationTitle; }
    public String getNotificationMessage() { return notificationMessage; }
    public String getNotificationType() { return notificationType; }
    public String getNotificationValue() { return notificationValue; }
    public String getNotificationImage() { return notificationImage; }
    public void setNotificationTitle(String notificationTitle) { this.notificationTitle = notificationTitle; }
    public void setNotificationMessage(String notificationMessage) { this.notificationMessage = notificationMessage; }
    /**
     * Type and value are kept side by side as text; nothing in this class ties one to the other or
     * limits which types exist.
     */
    public void setNotificationType(String notificationType) { this.notificationType = notificationType; }
    public void setNotificationValue(String notificationValue) { this.notificationValue = notificationValue; }
    public void setNotificationImage(String notificationImage) { this.notificationImage = notificationImage; }
}
