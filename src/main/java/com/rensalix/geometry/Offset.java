/*
 * An immutable whole-number shift made through of and compared by value, so equal shifts work as
 * map and set keys.
 */
package com.rensalix.geometry;

/**
 * A shift by whole rows and columns.
 */
public final class Offset {

    public final int rowOffset;
    public final int columnOffset;

    private Offset(int rowOffset, int columnOffset) {
        this.rowOffset = rowOffset;
        this.columnOffset = columnOffset;
    }

    public static Offset of(int rowOffset, int columnOffset) {
        return new Offset(rowOffset, columnOffset);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Offset)) {
            return false;
        }
        Offset offset = (Offset) o;
        return rowOffset == offset.rowOffset && columnOffset == offset.columnOffset;
    }

    @Override
    public int hashCode() {
        // Example: (1,-1) hashes to 31*1-1 = 30; equal offsets always hash alike.
        return 31 * rowOffset + columnOffset;
    }
}
