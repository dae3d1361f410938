/*
 * Holds a sku, an iso string and a BigDecimal amount, all fixed at construction and read through
 * getters; BigDecimal keeps the amount exact.
 */
package user;

import java.math.BigDecimal;

public final class Price {
    private final BigDecimal amount;
    private final String iso;
    private final String sku;

    public Price(String sku, String iso, BigDecimal amount) {
        this.sku = sku;
        this.iso = iso;
        this.amount = amount;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final String getIso() {
        return this.iso;
    }

    public final String getSku() {
        return this.sku;
    }
}
