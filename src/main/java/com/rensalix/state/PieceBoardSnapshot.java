/*
 * Copies every cell's piece id, value and piece out of another board once, in the constructor, and
 * then answers the board queries from those copies. Later changes to the source board therefore do
 * not show here. The dimension type decides which coordinates are copied, and it is handed back
 * unchanged.
 */
package com.rensalix.state;

import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.DimensionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A copy of a board as it stood when the snapshot was taken, such as before or after a move.
 */
public final class PieceBoardSnapshot<P extends Piece> implements PieceBoard<P> {

    private final DimensionType<? extends Coordinate> dimensionType;
    /**
     * Three maps keyed by the same coordinates and filled together in the constructor, so a
     * coordinate present in one is present in all three.
     */
    private final Map<Coordinate, Integer> ids = new HashMap<>();
    private final Map<Coordinate, Integer> values = new HashMap<>();
    private final Map<Coordinate, P> pieces = new HashMap<>();

    public PieceBoardSnapshot(PieceBoard<P> board) {
        this.dimensionType = board.getDimensionType();
        // Walks every coordinate the dimension type yields; a coordinate outside it gets no entry.
        for (Coordinate coordinate : dimensionType) {
            ids.put(coordinate, board.getPieceId(coordinate));
            values.put(coordinate, board.getPieceValue(coordinate));
            pieces.put(coordinate, board.getPiece(coordinate));
        }
    }

    @Override
    public int getPieceId(Coordinate coordinate) {
        // Unboxes the stored Integer, so a coordinate that was never copied gives null here and
        // throws NullPointerException.
        return ids.get(coordinate);
    }

    @Override
    public int getPieceValue(Coordinate coordinate) {
        return values.get(coordinate);
    }

    @Override
    public P getPiece(Coordinate coordinate) {
        return pieces.get(coordinate);
    }

    @Override
    public DimensionType<? extends Coordinate> getDimensionType() {
        return dimensionType;
    }

    /**
     * Gives one id per cell in the order the cells are given, duplicates included; an empty list
     * gives an empty list.
     */
    public List<Integer> getPieceIds(List<Cell> cells) {
        List<Integer> result = new ArrayList<>();
        for (Cell cell : cells) {
            result.add(getPieceId(cell));
        }
        return result;
    }
}
