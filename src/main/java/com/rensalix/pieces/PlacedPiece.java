/*
 * Ties a piece to its coordinate and id as an immutable value.
 */
package com.rensalix.pieces;

import com.google.common.base.Objects;

/**
 * A piece with its id and the coordinate it stands on.
 */
public final class PlacedPiece<P, C> {

    public final C coordinate;
    public final P piece;
    public final int id;

    public PlacedPiece(C coordinate, P piece, int id) {
        this.coordinate = coordinate;
        this.piece = piece;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlacedPiece)) {
            return false;
        }
        PlacedPiece<?, ?> placed = (PlacedPiece<?, ?>) o;
        // Equal only when id, coordinate and piece all match, using Guava's null-safe equal, so
        // the same piece on another cell is a different value; hashCode uses the same three
        // fields.
        return id == placed.id && Objects.equal(coordinate, placed.coordinate) && Objects.equal(piece, placed.piece);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(coordinate, piece, id);
    }
}
