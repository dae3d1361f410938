/*
 * Immutable pairing of a price as display text with the same price as a long micros value, both
 * fixed at construction.
 */
package com.callaza.beta.model;

public class CallazaProduct {
    private final String price;
    private final long priceMicros;

    public CallazaProduct(String price, long priceMicros) {
        this.price = price;
        this.priceMicros = priceMicros;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }
}
