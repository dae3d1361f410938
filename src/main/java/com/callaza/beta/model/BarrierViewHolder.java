package com.callaza.beta.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.barrier.model.SoftwareBarrier;

/**
 * Holds the row views of one software barrier and the barrier the row shows.
 */
public class BarrierViewHolder {
    public SoftwareBarrier barrier;
    public TextView name;
    public TextView difficultyText;
    public View difficultyLevel1;
    public View difficultyLevel2;
    public View difficultyLevel3;
    public View difficultyLevel4;
    public View difficultyLevel5;
    public LinearLayout barrierBackground;
    public RadioButton radioButtonSelected;
    public ImageView editBarrier;
    public LinearLayout lockedView;
}
