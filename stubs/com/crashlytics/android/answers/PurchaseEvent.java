/* Stand-in for the Answers analytics service (not served): a purchase's attributes. */
package com.crashlytics.android.answers;

public class PurchaseEvent {

    private String attributes = "";

    public PurchaseEvent putItemName(String itemName) {
        attributes += " itemName=" + itemName;
        return this;
    }

    public PurchaseEvent putItemId(String itemId) {
        attributes += " itemId=" + itemId;
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes += " success=" + success;
        return this;
    }

    @Override
    public String toString() {
        return attributes;
    }
}
