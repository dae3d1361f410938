package com.callaza.beta.model;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the row views of one app limit so they are looked up only once.
 */
public class AppLimitViewHolder {
    public RecyclerView limitedAppsRecyclerView;
    public TextView timeLimit;
    public Button mon;
    public Button tue;
    public Button wed;
    public Button thu;
    public Button fri;
    public Button sat;
    public Button sun;
}
