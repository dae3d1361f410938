package com.callaza.beta.model;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the row views of one schedule so they are looked up only once.
 */
public class ScheduleViewHolder {
    public TextView scheduleName;
    public TextView startTime;
    public TextView endTime;
    public SwitchCompat scheduleOnOffSwitch;
    public TextView barrierName;
    public RecyclerView distractingAppsRecyclerView;
    public Button mon;
    public Button tue;
    public Button wed;
    public Button thu;
    public Button fri;
    public Button sat;
    public Button sun;
    public LinearLayout difficultyLevelLayout;
    public View difficultyLevel1;
    public View difficultyLevel2;
    public View difficultyLevel3;
    public View difficultyLevel4;
    public View difficultyLevel5;
}
