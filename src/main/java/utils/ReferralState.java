package utils;

/**
 * Whether a background check of the user's referrals (SwitchRunnable 22) is waiting for its
 * reply; ReferralResponseHandler clears it.
 */
public final class ReferralState {
    public static boolean checking;

    private ReferralState() {
    }
}
