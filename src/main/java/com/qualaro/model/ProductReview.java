/*
 * Holds one review's author, title, text, time and rating, all filled through setters. The
 * timestamp stays raw text, and the rating is a float with no range enforced here.
 */
package com.qualaro.model;

/** One customer review of a product. */
public class ProductReview {
    public String customerName;
    public String reviewContent;
    public String reviewTitle;
    public String timestamp;
    public float rating;

    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public void setReviewContent(String reviewContent) { this.reviewContent = reviewContent; }
    public void setReviewTitle(String reviewTitle) { this.reviewTitle = reviewTitle; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setRating(float rating) { this.rating = rating; }
}
