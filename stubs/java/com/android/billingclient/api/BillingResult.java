// Stand-in for the Play Billing library (2.x-3.x API), which no registry here serves.
// The outcome of a billing call: a response code (BillingClient.BillingResponseCode).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) { this.responseCode = responseCode; }

    public int getResponseCode() { return responseCode; }
    /**
     * Fixed text here; the library returns the service's message.
     */
    public String getDebugMessage() { return "billing stand-in"; }
}
