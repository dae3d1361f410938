/*
 * Animation listener for the fade of an action-mode view, where kind picks how target is cast: 0
 * for an object holding a delegate, 1 for the delegate itself, any other value for a holder whose
 * delegate is hidden. For kinds 0 and 1, onStart shows the view and onEnd fixes its alpha at 1.
 * Every onEnd path detaches this listener and clears the delegate's fadeAnimation, so a later fade
 * starts fresh.
 */
package app.glue;

import android.view.View;

import animation.AnimationListenerBase;

import viewcompat.ViewInsets;

public final class AnimationEndTask extends AnimationListenerBase {
    public final Object target;
    public final int kind;

    /**
     * kind must match target's runtime type, because each callback casts target by kind and a
     * mismatch throws ClassCastException.
     */
    public AnimationEndTask(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onEnd() {
        switch (this.kind) {
            case 0:
                ShowActionModeTask task = (ShowActionModeTask) this.target;
                task.delegate.actionModeView.setAlpha(1.0f);
                task.delegate.fadeAnimation.setListener(null);
                task.delegate.fadeAnimation = null;
                break;
            case 1:
                CompatDelegate delegate = (CompatDelegate) this.target;
                delegate.actionModeView.setAlpha(1.0f);
                delegate.fadeAnimation.setListener(null);
                delegate.fadeAnimation = null;
                break;

            default:
                ActionModeCallbackHolder holder = (ActionModeCallbackHolder) this.target;
                holder.delegate.actionModeView.setVisibility(View.GONE);

                // With a popup, dismissing it is enough; otherwise the parent is asked to reapply
                // insets, and only when it is a View.
                if (holder.delegate.actionModePopup != null) {
                    holder.delegate.actionModePopup.dismiss();
                } else if (holder.delegate.actionModeView.getParent() instanceof View) {
                    ViewInsets.requestApplyInsets((View) holder.delegate.actionModeView.getParent());
                }

                holder.delegate.actionModeView.e();
                holder.delegate.fadeAnimation.setListener(null);
                holder.delegate.fadeAnimation = null;
                // subDecor has insets reapplied on this path whether or not a popup existed.
                ViewInsets.requestApplyInsets(holder.delegate.subDecor);

        }
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                ((ShowActionModeTask) this.target).delegate.actionModeView.setVisibility(View.VISIBLE);
                break;
            case 1:
                CompatDelegate delegate = (CompatDelegate) this.target;
                delegate.actionModeView.setVisibility(View.VISIBLE);
                if (delegate.actionModeView.getParent() instanceof View) {
                    ViewInsets.requestApplyInsets((View) delegate.actionModeView.getParent());
                }
                break;
            default:
                break;

        }
    }
}
