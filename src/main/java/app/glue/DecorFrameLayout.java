package app.glue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.graphics.DrawableUtils;
import app.theme.ThemedContext;

/**
 * A {@link ContentFrameLayout} that passes key events to its host and closes the panel on touches outside it.
 */
public final class DecorFrameLayout extends ContentFrameLayout {
    public final DelegateHost host;

    /**
     * The parameter named context is the DelegateHost. The ThemedContext named host is what the
     * view is built with.
     */
    public DecorFrameLayout(DelegateHost context, ThemedContext host) {
        super(host, null);
        this.host = context;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The host gets the event first; the default dispatch runs only when the host returns
        // false.
        return host.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // A touch down more than 5px outside the bounds closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                host.closePanel(host.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setBackgroundResource(int n) {
        setBackgroundDrawable(DrawableUtils.resolveDrawable(getContext(), n));
    }

}
