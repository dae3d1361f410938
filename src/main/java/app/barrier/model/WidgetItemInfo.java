/*
 * Home-screen widget item whose equality and hash use its placement (screen, cellX, cellY, spanX,
 * spanY) plus boundWidgetId, ignoring widgetId; boundWidgetId starts at -1 until it is set.
 */
package app.barrier.model;

import com.callaza.beta.model.ItemInfo;

public final class WidgetItemInfo extends ItemInfo {
    public int boundWidgetId;
    public int widgetId;

    public WidgetItemInfo() {
        super(1);
        this.boundWidgetId = -1;
    }

    @Override // com.callaza.beta.model.ItemInfo
    public final boolean equals(Object obj) {
        if (obj instanceof WidgetItemInfo) {
            WidgetItemInfo widgetItemInfo = (WidgetItemInfo) obj;
            if (widgetItemInfo.screen == this.screen && widgetItemInfo.cellX == this.cellX && widgetItemInfo.cellY == this.cellY && widgetItemInfo.boundWidgetId == this.boundWidgetId && widgetItemInfo.spanX == this.spanX && widgetItemInfo.spanY == this.spanY) {
                return true;
            }
        }
        return false;
    }

    @Override // com.callaza.beta.model.ItemInfo
    public final int hashCode() {
        // Uses the same six fields as equals, so equal items hash alike. For boundWidgetId 5,
        // spans 2 by 2 and cell 0,0 on screen 0, it gives 5*2 + 2*5 + 17*13 + 13*7 = 332.
        return (this.boundWidgetId * this.spanY) + (this.spanX * this.boundWidgetId) + ((this.cellY + 17) * (this.screen + 13)) + ((this.screen + 13) * (this.cellX + 7));
    }

    @Override // com.callaza.beta.model.ItemInfo
    public final String toString() {
        return "widget id=" + this.boundWidgetId + " x=" + this.cellX + " y= " + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " screen=" + this.screen + " package name=unknown (widget not bound: null)";
    }
}
