/*
 * Runnable with two steps chosen by its action code: step 0 reads the average daily usage into the
 * activity's averageUsage field, then posts step 1, which formats that field into the text view.
 */
package onboarding.ui;

import app.callaza.tasks.OnboardingGate;

import com.callaza.beta.activities.onboarding.AverageUsageBeforeCallazaActivity;

import formatting.DateFormatter;

public final class AverageUsageRunnable implements Runnable {
    public final int action;
    public final AverageUsageBeforeCallazaActivity activity;

    public AverageUsageRunnable(AverageUsageBeforeCallazaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // reads the average usage, then shows it on the UI thread
                OnboardingGate.getInstance();
                this.activity.averageUsage = OnboardingGate.getAverageDailyUsage(this.activity);
                // The UI step reads activity.averageUsage, so the field has to be written before
                // this is posted.
                this.activity.runOnUiThread(new AverageUsageRunnable(this.activity, 1));
                return;
            }
            default: {
                // Any code other than 0 runs this branch, which updates a view and so needs the UI
                // thread.
                this.activity.averageUsageText.setText(DateFormatter.formatDuration(this.activity.averageUsage));
                return;
            }
        }
    }
}
