package app.model

/** A Blynk analytics event of the shopper's session. */
class AnalyticsRequest

/** Blynk: the shopper tapped Checkout. */
class BlynkAnalyticsCheckoutClickedRequest

/** Blynk: the shopper went on to pay. */
class BlynkAnalyticsMakePaymentRequest

/** Blynk: the shopper removed a line from the cart. */
class BlynkAnalyticsRemoveCartRequest
