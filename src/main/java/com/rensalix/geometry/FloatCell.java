/*
 * A value holder of a fractional row and column, made only through of; it defines no equals, so
 * two instances compare by identity.
 */
package com.rensalix.geometry;

/**
 * A place on the board between cells, in rows and columns.
 */
public final class FloatCell {

    public final float row;
    public final float column;

    private FloatCell(float row, float column) {
        this.row = row;
        this.column = column;
    }

    public static FloatCell of(float row, float column) {
        return new FloatCell(row, column);
    }
}
