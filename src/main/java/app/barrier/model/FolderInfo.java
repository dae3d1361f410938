/*
 * Models a folder on the grid, holding an id, a name and the package names inside it, on top of
 * ItemInfo placement. Two folders are equal when they share screen, cell and name, whatever their
 * id or contents.
 */
package app.barrier.model;

import com.callaza.beta.model.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class FolderInfo extends ItemInfo {
    public int folderId;
    public String name;
    public ArrayList packageNames;

    /**
     * Passes 3 to ItemInfo and starts with an empty name, an empty package list and a 1x1 span.
     */
    public FolderInfo() {
        super(3);
        this.name = "";
        this.packageNames = new ArrayList();
        this.spanY = 1;
        this.spanX = 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FolderInfo)) {
            return false;
        }
        FolderInfo folderInfo = (FolderInfo) obj;
        return folderInfo.screen == this.screen && folderInfo.cellX == this.cellX && folderInfo.cellY == this.cellY && folderInfo.name.equals(this.name);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Joins the package names with a trailing comma, so ["a", "b"] gives "a,b," and an empty
        // folder gives "".
        Iterator it = this.packageNames.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            sb.append(",");
        }
        StringBuilder sb2 = new StringBuilder("Folder info with id=");
        sb2.append(this.folderId);
        sb2.append(" x=");
        sb2.append(this.cellX);
        sb2.append(" y=");
        sb2.append(this.cellY);
        sb2.append(" spanX=");
        sb2.append(this.spanX);
        sb2.append(" spanY=");
        sb2.append(this.spanY);
        sb2.append(" screen=");
        sb2.append(this.screen);
        sb2.append(" place_holder=");
        // place_holder is true only when the inherited itemType is 2.
        sb2.append(this.itemType == 2);
        sb2.append(" package names in folder=");
        sb2.append(sb.toString());
        return sb2.toString();
    }
}
