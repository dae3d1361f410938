/*
 * Declares a Kotlin-style suspend call taking subscription type, purchase token and order id.
 */
package app.receipts;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface ReceiptSender {
    Object sendReceiveReceipt(String subscriptionType, String purchaseToken, String orderId, Continuation continuation) throws JSONException;
}
