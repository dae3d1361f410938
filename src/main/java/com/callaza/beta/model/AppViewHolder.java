package com.callaza.beta.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one app cell (icon, label, usage time) and the package it shows.
 */
public class AppViewHolder {
    public ImageView icon;
    public TextView label;
    public TextView usageTime;
    public String packageName;
}
