package app.receipts;

import app.coroutines.SuspendCallback;

import org.json.JSONException;

/**
 * Implementations send a purchase receipt for the given subscription and purchase token.
 */
public interface ReceiptSender {
    /**
     * The callback continues the caller once sending completes. JSONException may surface while
     * the request body is built.
     */
    Object sendReceiveReceipt(String subscriptionType, String purchaseToken, String orderId, SuspendCallback continuation) throws JSONException;
}
