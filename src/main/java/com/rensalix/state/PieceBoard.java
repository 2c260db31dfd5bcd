/*
 * Offers read-only queries by coordinate plus the dimension to walk them: a caller can iterate
 * getDimensionType and ask each coordinate for its piece, id and value.
 */
package com.rensalix.state;

import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.DimensionType;

/**
 * A board read by coordinate: the piece, its id (-1 on an empty cell) and its value, which changes
 * when the piece changes kind.
 */
public interface PieceBoard<P extends Piece> {

    int getPieceId(Coordinate coordinate);

    int getPieceValue(Coordinate coordinate);

    P getPiece(Coordinate coordinate);

    DimensionType<? extends Coordinate> getDimensionType();

}
