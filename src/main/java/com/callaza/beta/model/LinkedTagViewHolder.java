/*
 * Groups a date TextView, a delete ImageButton and a LinkedTag in one object whose public fields
 * start unset.
 */
package com.callaza.beta.model;

import android.widget.ImageButton;
import android.widget.TextView;

import linkedtags.LinkedTag;

public class LinkedTagViewHolder
{
    public TextView linkedDate;
    public ImageButton deleteLinkedTag;
    public LinkedTag linkedTag;
}
