/*
 * Holds the state and views of an alert dialog tied to a window. The constructor reads layout
 * resource ids and a button-centering flag from the alertDialogStyle theme attribute. It also
 * creates the button click listener and message handler that later deliver clicks and dismissals
 * to the dialog. Static helpers adjust a button's layout params, pick and prepare the container
 * that content goes into, and toggle scroll indicators.
 */
package app.glue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.callaza.beta.R;

import app.styles.StyleableAttrs;

public final class AlertDialogHelper {

    public final ButtonClickHandler buttonClickListener;
    public final Context context;
    public final MpEventStore dialog;
    public final Window window;
    public final MessageHandler dialogHandler;

    public int selectedIndex;
    public int checkedItem;
    public final int layoutResId;
    public final int listItemResId;
    public final int listLayoutResId;
    public final int buttonPanelResId;
    public final boolean centerButtons;
    public TextView titleView;
    public TextView messageView;
    public View customView;

    public CharSequence message;
    public Drawable icon;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public AlertController$RecycleListView listView;

    public NestedScrollView scrollView;
    public ImageView iconView;

    public ListAdapter adapter;

    /**
     * The params are cast to LinearLayout.LayoutParams, so the button must sit in a LinearLayout.
     * Gravity centers it horizontally, and weight 0.5 makes it share the row's spare width by
     * weight.
     */
    public static void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }
    /**
     * Uses view when it is non-null, otherwise content. When both exist, content is detached from
     * its current parent, because an Android view can have only one parent. A ViewStub root is
     * inflated and the inflated view is returned. Any other root is cast to ViewGroup, so a root
     * that is neither a group nor a stub throws ClassCastException, and two nulls return null.
     */
    public static ViewGroup ensureViewGroup(View view, View content) {
        // Determine the root layout for this dialog (either view or content)
        View rootLayout;

        if (view == null) {
            rootLayout = content;
        } else {
            rootLayout = view;
            if (content != null) {
                final ViewParent parent = content.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(content);
                }
            }
        }
        return (ViewGroup) (rootLayout instanceof ViewStub
                ? ((ViewStub) rootLayout).inflate()
                : rootLayout);
    }
    /**
     * canScrollVertically(-1) is true when content lies above the visible area, and (1) when it
     * lies below. INVISIBLE keeps each indicator's space in the layout, and a null indicator is
     * skipped.
     */
    public static void updateScrollIndicators(View scrollView, View topIndicator, View bottomIndicator) {
        // Update vertical (up/down) scroll indicators
        if (topIndicator != null) {
            topIndicator.setVisibility(scrollView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomIndicator != null) {
            bottomIndicator.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
    public AlertDialogHelper(Context context, MpEventStore dialog, Window window) {
        checkedItem = 0;
        // Starts at -1, a value no list position can take, while checkedItem starts at 0.
        selectedIndex = -1;
        this.buttonClickListener = new ButtonClickHandler(this, 0);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        // The kind-0 MessageHandler keeps only a weak reference to the dialog, so queued messages
        // do not keep the dialog alive.
        dialogHandler = new MessageHandler(dialog);
        // Indices below are positions in StyleableAttrs.ALERT_DIALOG, resolved through the
        // alertDialogStyle default style. Each read falls back to 0, or to true for the flag, when
        // the attribute is unset.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableAttrs.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
        this.layoutResId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listItemResId = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.listLayoutResId = obtainStyledAttributes.getResourceId(7, 0);
        this.buttonPanelResId = obtainStyledAttributes.getResourceId(3, 0);
        this.centerButtons = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // Recycling ends the TypedArray's use, so every read has to come before this call.
        obtainStyledAttributes.recycle();
        dialog.getFeatures().requestFeature(1);
    }
}
