/*
 * Records which package sits at one grid cell, keyed by a position string built from screen, cellX
 * and cellY.
 */
package app.barrier.model;

public final class GridEntity {
    public final int cellX;
    public final int cellY;
    public String position;
    public final String packageName;
    public final int screen;

    public GridEntity(int screen, int cellX, int cellY, String packageName) {
        // For example, screen 1, cellX 2 and cellY 3 give "1,2,3".
        this.position = screen + "," + cellX + "," + cellY;
        this.packageName = packageName;
        this.screen = screen;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    /**
     * Equality and hashCode use only position, so two entities at the same cell match even with
     * different packages. Position must not change while the entity is held in a hash-based set or
     * map.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GridEntity) {
            return this.position.equals(((GridEntity) obj).position);
        }
        return false;
    }

    public final int hashCode() {
        return this.position.hashCode();
    }

    public final String toString() {
        return String.format("[Grid entity. PackageName = %s, screen=%s, cellX=%s, cellY=%s, id=%s]", this.packageName, Integer.valueOf(this.screen), Integer.valueOf(this.cellX), Integer.valueOf(this.cellY), this.position);
    }
}
