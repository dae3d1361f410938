/*
 * Collects an old purchase token, an original transaction id and two integer modes, checks that
 * the identifiers are consistent, and copies all four into a new i_2 object.
 */
package app.billing;

import android.text.TextUtils;

public final class UpgradeParamsBuilder {
    public String oldSkuPurchaseToken;
    public String originalTransactionId;
    public int prorationMode;
    public int subscriptionReplaceMode;
    public boolean oldSkuOptional;

    /**
     * Both modes start at 0 until set.
     */
    public UpgradeParamsBuilder() {
        this.prorationMode = 0;
        this.subscriptionReplaceMode = 0;
    }

    public final androidx.activity.result.i_2 buildParams() {
        boolean hasPurchaseToken = !TextUtils.isEmpty(this.oldSkuPurchaseToken) || !TextUtils.isEmpty(null);
        boolean hasAnyGPOTransactionId = !TextUtils.isEmpty(this.originalTransactionId);
        // A token and a transaction id together are rejected, and having neither passes only when
        // oldSkuOptional is true. E.g. a token with an empty id passes.
        if (hasPurchaseToken && hasAnyGPOTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        } else if (!this.oldSkuOptional && !hasPurchaseToken && !hasAnyGPOTransactionId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        } else {
            androidx.activity.result.i_2 upgradeParams = new androidx.activity.result.i_2(null);
            upgradeParams.H = this.oldSkuPurchaseToken;
            upgradeParams.F = this.prorationMode;
            upgradeParams.G = this.subscriptionReplaceMode;
            upgradeParams.I = this.originalTransactionId;
            return upgradeParams;
        }
    }
}
