/*
 * Grid of per-app usage items that decides whether to intercept touches from its own scroll
 * position. onScrollChanged sets atTop and atBottom by matching the first and last visible
 * children to the adapter's first and last usage items by package name and app label, and by
 * checking their on-screen position. onInterceptTouchEvent reads those flags and declines a drag
 * that continues past the top or bottom edge, so the gesture can go elsewhere. A grid that cannot
 * scroll either way never intercepts.
 */
package com.callaza.beta.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.callaza.beta.model.AppViewHolder;

import app.adapters.UsageAppAdapter;

import java.util.ArrayList;

import app.usage.AppUsage;

import app.core.AppInfoMapper;

public class GridViewStatistics extends GridView {
    public float touchDownY = 0.0f;
    public float touchSlop = 0.0f;
    public boolean atTop = true;
    public boolean atBottom = false;

    public GridViewStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform touch slop, in pixels, is the distance a finger must move before this grid
        // treats it as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScrollVertically(1) || canScrollVertically(-1) ) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN falls into the move case with a distance of 0, so it never hits
                    // the early returns and reaches the normal interception.
                    touchDownY = ev.getRawY();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    float distance = ev.getRawY() - touchDownY;

                    // Example: at the top, a downward drag of more than touchSlop gives a positive
                    // distance, so the grid declines the gesture.
                    if(atTop && Math.abs(distance) > touchSlop && distance > 0){
                        return false;
                    }

                    if(atBottom && Math.abs(distance) > touchSlop && distance < 0){
                        return false;
                    }
            }
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With children present, the adapter must be a UsageAppAdapter with a non-empty usageItems
        // list, and each child's tag must be an AppViewHolder.
        if(getChildCount() > 0){
            View firstChild = getChildAt(0);
            AppViewHolder firstChildHolder = (AppViewHolder) firstChild.getTag();
            AppUsage firsItem = (AppUsage) ((UsageAppAdapter)getAdapter()).usageItems.get(0);
            // A recycled view can show a different item, so being at the top needs the package
            // name and the displayed label to match the adapter's first item.
            if(firsItem == null || firstChildHolder == null || firstChildHolder.packageName == null || !firstChildHolder.packageName.equalsIgnoreCase(firsItem.packageName) ||  !firstChildHolder.label.getText().toString().equalsIgnoreCase(AppInfoMapper.getAppName(getContext(), firsItem.packageName))){
                atTop = false;
            }
            else{
                // A first child scrolled up by less than 10 px still counts as being at the top.
                atTop = firstChild.getY() > -10;
            }

            View lastView = getChildAt(getChildCount() - 1);
            AppViewHolder lastViewHolder = (AppViewHolder) lastView.getTag();
            String packageNameLast = lastViewHolder.packageName;
            float lastViewY = lastView.getY();
            ArrayList<AppUsage> usageAppAdapter = ((UsageAppAdapter) getAdapter()).usageItems;
            AppUsage lastItem = usageAppAdapter.get(usageAppAdapter.size() - 1);
            if(packageNameLast == null ||  !packageNameLast.equalsIgnoreCase(lastItem.packageName) || !lastViewHolder.label.getText().toString().equalsIgnoreCase(AppInfoMapper.getAppName(getContext(), lastItem.packageName))){
                atBottom = false;
            }
            else{
                // True once the last child's bottom edge is at or above the grid's bottom edge.
                atBottom = lastView.getY() <= getHeight() - lastView.getHeight();
                float lastViewYBottom = lastView.getY();
                int measuredLastViewHeight = lastView.getHeight();
                int measuredGVHeight = getHeight();
            }
        }
    }
}
