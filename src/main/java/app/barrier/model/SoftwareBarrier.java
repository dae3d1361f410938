/*
 * Describes one barrier by name, type, difficulty level and an active flag. Equality and hashing
 * use name, difficulty and active but not barrierType, so barriers that differ only in type are
 * equal.
 */
package app.barrier.model;

import java.util.Objects;

public final class SoftwareBarrier {
    public final int barrierType;
    public boolean active;
    public final String name;
    public int difficultyLevel;

    public SoftwareBarrier(int difficultyLevel, int barrierType, String name, boolean active) {
        this.name = name;
        this.difficultyLevel = difficultyLevel;
        this.active = active;
        this.barrierType = barrierType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SoftwareBarrier)) {
            return false;
        }
        SoftwareBarrier softwareBarrier = (SoftwareBarrier) obj;
        return softwareBarrier.name.equals(this.name) && softwareBarrier.difficultyLevel == this.difficultyLevel && softwareBarrier.active == this.active;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent. Since
        // difficultyLevel and active can change, an object's hash moves with them, so they must
        // not change while it is a HashSet member or map key.
        return Objects.hash(this.name, Integer.valueOf(this.difficultyLevel), Boolean.valueOf(this.active));
    }

    public final String toString() {
        return String.format("[Software barrier. Name: %s, difficultyLevel: %s, isActive: %s, barrierType: %s]", this.name, Integer.valueOf(this.difficultyLevel), Boolean.valueOf(this.active), Integer.valueOf(this.barrierType));
    }
}
