package com.callaza.beta.model;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Holds the row views of one contact so they are looked up only once.
 */
public class ContactViewHolder {
    public TextView contactName;
    public SwitchCompat contactSwitch;
}
