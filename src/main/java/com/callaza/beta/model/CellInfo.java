/*
 * Describes one grid cell by column, row, span and screen, optionally with its view and a validity
 * flag, and can be seeded from an item's layout fields.
 */
package com.callaza.beta.model;

import android.view.View;

public class CellInfo {

    public View cell;
    public int cellX;
    public int cellY;
    public int screen;
    public int spanX;
    public int spanY;
    public boolean valid;

    /**
     * Copies only position, span and screen, so cell stays null and valid stays false until set.
     */
    public CellInfo(ItemInfo itemInfo) {
        this.cellX = itemInfo.cellX;
        this.cellY = itemInfo.cellY;
        this.spanY = itemInfo.spanY;
        this.spanX = itemInfo.spanX;
        this.screen = itemInfo.screen;
    }

    public CellInfo() {
    }

    @Override
    public String toString() {
        // With no view this prints, for example, Cell[view=null, x=1, y=2 screen=0, valid=false];
        // spans are not included.
        StringBuilder localStringBuilder = new StringBuilder("Cell[view=");
        Object view = this.cell == null ? "null" : this.cell.getClass();
        return localStringBuilder.append(view).append(", x=").append(this.cellX).append(", y=").append(this.cellY)
                .append(" screen=").append(this.screen).append(", valid=").append(this.valid).append("]").toString();
    }
}
