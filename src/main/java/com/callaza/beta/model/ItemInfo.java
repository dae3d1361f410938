package com.callaza.beta.model;

/**
 * Base of the items stored in the local database (apps, widgets, folders): the item type and its
 * place on the grid (screen, cell, span).
 */
public class ItemInfo {
    public int itemType;
    public long container;
    public int screen;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public boolean isGesture;

    public ItemInfo(int itemType) {
        this.itemType = itemType;
    }
}
