/*
 * Holds one family subscription record taken from a JSON object: its ids, billing status, charge
 * schedule, price, currency, product details and timestamps. The constructor fills every field at
 * once, and plain getters and setters expose them afterwards, so unlike the other model classes it
 * stays mutable after parsing. Dates and times are kept as the raw JSON strings; only price is
 * converted, from text to a double.
 */
package com.callaza.beta.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilySubscription
{
    private long id;
    private long rechargeSubscriptionId;
    private long userId;
    private long rechargeCustomerId;
    private long subscriptionTypeId;
    private boolean maxRetriesReached;
    private String status;
    private String nextChargeScheduledAt;
    private int chargeIntervalFrequency;
    private String orderIntervalUnit;
    private double price;
    private String currency;
    private long rechargeProductId;
    private long shopifyProductId;
    private long shopifyVariantId;
    private String shopifyVariantTitle;
    private String createdAt;
    private String updatedAt;

    /**
     * Every key except next_charge_scheduled_at is required. Keys are read in order, and the first
     * one that is missing or of the wrong type throws JSONException, so no half-filled object is
     * returned.
     */
    public FamilySubscription(JSONObject subscriptionJSON) throws JSONException {
        this.id=subscriptionJSON.getLong("id");
        this.rechargeSubscriptionId=subscriptionJSON.getLong("recharge_subscription_id");
        this.userId=subscriptionJSON.getLong("user_id");
        this.rechargeCustomerId=subscriptionJSON.getLong("recharge_customer_id");
        this.subscriptionTypeId=subscriptionJSON.getLong("subscription_type_id");
        this.maxRetriesReached=subscriptionJSON.getBoolean("max_retries_reached");
        // Status is kept as given; it is not checked against a fixed set of values.
        this.status=subscriptionJSON.getString("status");
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // stores null here instead of throwing.
        this.nextChargeScheduledAt=subscriptionJSON.isNull("next_charge_scheduled_at")?null:subscriptionJSON.getString("next_charge_scheduled_at");
        this.chargeIntervalFrequency=subscriptionJSON.getInt("charge_interval_frequency");
        this.orderIntervalUnit=subscriptionJSON.getString("order_interval_unit");
        // price comes in as a string and is parsed, so "12.50" becomes 12.5. Text that is not a
        // number throws NumberFormatException, which is unchecked and not covered by the
        // JSONException clause.
        this.price=Double.parseDouble(subscriptionJSON.getString("price"));
        this.currency=subscriptionJSON.getString("currency");
        this.rechargeProductId=subscriptionJSON.getLong("recharge_product_id");
        this.shopifyProductId=subscriptionJSON.getLong("shopify_product_id");
        this.shopifyVariantId=subscriptionJSON.getLong("shopify_variant_id");
        this.shopifyVariantTitle=subscriptionJSON.getString("shopify_variant_title");
        // Both timestamps stay strings; no date parsing or format check happens here.
        this.createdAt=subscriptionJSON.getString("created_at");
        this.updatedAt=subscriptionJSON.getString("updated_at");
    }

    public int getChargeIntervalFrequency() {
        return chargeIntervalFrequency;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public long getId() {
        return id;
    }

    /**
     * May be null when the JSON had no value, or a null value, for next_charge_scheduled_at.
     */
    public String getNextChargeScheduledAt() {
        return nextChargeScheduledAt;
    }

    public String getOrderIntervalUnit() {
        return orderIntervalUnit;
    }

    /**
     * Returns the double parsed in the constructor or last passed to setPrice; no rounding is
     * applied.
     */
    public double getPrice() {
        return price;
    }

    public long getRechargeCustomerId() {
        return rechargeCustomerId;
    }

    public long getRechargeProductId() {
        return rechargeProductId;
    }

    public long getRechargeSubscriptionId() {
        return rechargeSubscriptionId;
    }

    public long getShopifyProductId() {
        return shopifyProductId;
    }

    public long getShopifyVariantId() {
        return shopifyVariantId;
    }

    public String getShopifyVariantTitle() {
        return shopifyVariantTitle;
    }

    public String getStatus() {
        return status;
    }

    public long getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isMaxRetriesReached() {
        return maxRetriesReached;
    }

    /**
     * Setters assign directly with no validation, so any value, including null for the string
     * fields, replaces the parsed one.
     */
    public void setChargeIntervalFrequency(int chargeIntervalFrequency) {
        this.chargeIntervalFrequency = chargeIntervalFrequency;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxRetriesReached(boolean maxRetriesReached) {
        this.maxRetriesReached = maxRetriesReached;
    }

    /**
     * Passing null here gives the same state the constructor produces when the JSON value is null
     * or absent.
     */
    public void setNextChargeScheduledAt(String nextChargeScheduledAt) {
        this.nextChargeScheduledAt = nextChargeScheduledAt;
    }

    public void setOrderIntervalUnit(String orderIntervalUnit) {
        this.orderIntervalUnit = orderIntervalUnit;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRechargeCustomerId(long rechargeCustomerId) {
        this.rechargeCustomerId = rechargeCustomerId;
    }

    public void setRechargeProductId(long rechargeProductId) {
        this.rechargeProductId = rechargeProductId;
    }

    public void setRechargeSubscriptionId(long rechargeSubscriptionId) {
        this.rechargeSubscriptionId = rechargeSubscriptionId;
    }

    public void setShopifyProductId(long shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    public void setShopifyVariantId(long shopifyVariantId) {
        this.shopifyVariantId = shopifyVariantId;
    }

    public void setShopifyVariantTitle(String shopifyVariantTitle) {
        this.shopifyVariantTitle = shopifyVariantTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptionTypeId(long subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
