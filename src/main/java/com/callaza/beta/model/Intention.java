/*
 * Models a user intention with a full name, a short name, a type code and a selection flag, and
 * builds the default choices from the given context's string resources.
 */
package com.callaza.beta.model;

import android.content.Context;

import com.callaza.beta.R;

import java.util.ArrayList;

public class Intention {
    /**
     * The four defaults use codes 0 to 3, and OWN takes the next value.
     */
    public static final int PRODUCTIVITY = 0;
    public static final int SLEEP = 1;
    public static final int ACTIVITIES = 2;
    public static final int ANXIETY = 3;
    public static final int OWN = 4;
    public static final int NUMBER_OF_DEFAULT_INTENTIONS = 4;
    private String name;
    private String shortName;
    private boolean isSelected = false;
    public int intentionType;

    public Intention(String name, String shortName, int intentionType) {
        this.name = name;
        this.shortName = shortName;
        this.intentionType = intentionType;
    }

    /**
     * Builds new instances on every call, in type order, so each entry's list index equals its
     * intentionType and the list size equals NUMBER_OF_DEFAULT_INTENTIONS; every entry starts
     * unselected.
     */
    public static ArrayList<Intention> getAllOptions(Context context) {
        ArrayList<Intention> intentions = new ArrayList<>();
        intentions.add(new Intention(context.getString(R.string.intention_productivity), context.getString(R.string.productivity), PRODUCTIVITY));
        intentions.add(new Intention(context.getString(R.string.intention_sleep), context.getString(R.string.sleep), SLEEP));
        intentions.add(new Intention(context.getString(R.string.intention_activities), context.getString(R.string.activities), ACTIVITIES));
        intentions.add(new Intention(context.getString(R.string.intention_anxiety), context.getString(R.string.intention_anxiety), ANXIETY));
        return intentions;
    }

    /**
     * Returns a fresh productivity instance with the same text as the first option rather than
     * that list object, so selecting one leaves the other unchanged.
     */
    public static Intention getDefaultIntention(Context context) {
        return new Intention(context.getString(R.string.intention_productivity), context.getString(R.string.productivity), PRODUCTIVITY);
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
