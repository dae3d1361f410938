/*
 * Holds a preview row's horizontal widget list and app name label.
 */
package com.callaza.beta.model;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class AppWidgetPreviewViewHolder {
    public RecyclerView horWidgetRecyclerView;
    public TextView appName;
}
