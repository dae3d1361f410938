package ui;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import onboarding.ui.OnboardingScreenBase;

/**
 * Base of the parent's family setup screens (activities/onboarding/family). A screen calls
 * initBase instead of super.onCreate; with backDisabled set, Back does not leave the screen (the
 * setup steps that can't be gone back on, as on the other onboarding screens).
 */
public abstract class FamilyOnboardingActivity extends OnboardingScreenBase {
    /** A layout set as content when the screen is created; 0 when the screen sets its own. */
    public final int contentLayoutId;

    public FamilyOnboardingActivity() {
        this(0);
    }

    public FamilyOnboardingActivity(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    public final void initBase(Bundle savedInstanceState, boolean backDisabled) {
        super.onCreate(savedInstanceState);
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId);
        }
        if (backDisabled) {
            getOnBackPressedDispatcher().addCallback(this, new BackIgnored());
        }
    }

    /** Takes Back and does nothing with it. */
    public static final class BackIgnored extends OnBackPressedCallback {
        public BackIgnored() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
        }
    }
}
