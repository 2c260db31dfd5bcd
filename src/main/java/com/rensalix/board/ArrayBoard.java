/*
 * Keeps a board in two flat row-major arrays of the same length: the piece in each cell, and an
 * index that names that piece for as long as it exists. set takes a new index from nextIndex only
 * when it fills an empty cell, while move and put carry an index across, so a piece keeps its id
 * when it moves or is promoted. copy clones both arrays and keeps the counter, so the copy gives
 * out the same next index the original would.
 */
package com.rensalix.board;

import com.rensalix.pieces.Piece;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.serializable.tile.DimensionType;

import java.util.Arrays;

/**
 * A board kept in two arrays, one slot per cell: the pieces and their indices.
 */
public final class ArrayBoard<P extends Enum<P> & Piece> implements Board<P> {

    /**
     * Java cannot create a generic array, so the piece type supplies its own.
     */
    public interface PieceFactory<P> {
        P[] newArray(int size);
    }

    private final PieceFactory<P> factory;
    private final Dimension dimension;
    private final P[] pieces;
    private final int[] indices;
    private int nextIndex;

    public ArrayBoard(PieceFactory<P> factory, Dimension dimension) {
        this(factory, dimension, factory.newArray(dimension.getNumberOfRows() * dimension.getNumberOfColumns()),
            new int[dimension.getNumberOfRows() * dimension.getNumberOfColumns()], 0);
        // -1 marks the index of an empty cell; indexOf and getPieceId return it for such cells.
        Arrays.fill(this.indices, -1);
    }

    private ArrayBoard(PieceFactory<P> factory, Dimension dimension, P[] pieces, int[] indices, int nextIndex) {
        this.factory = factory;
        this.dimension = dimension;
        this.pieces = pieces;
        this.indices = indices;
        this.nextIndex = nextIndex;
    }

    private int slot(Cell cell) {
        // Row-major order: on an 8-column board, row 2, column 3 is slot 2 * 8 + 3 = 19.
        return cell.getRow() * dimension.getNumberOfColumns() + cell.getColumn();
    }

    @Override
    public Board<P> copy() {
        // Both arrays are cloned, so changes to the copy reach neither the original's pieces nor
        // its indices.
        return new ArrayBoard<>(factory, dimension, pieces.clone(), indices.clone(), nextIndex);
    }

    @Override
    public P get(Cell cell) {
        return pieces[slot(cell)];
    }

    @Override
    public boolean isEmpty(Cell cell) {
        return get(cell) == null;
    }

    @Override
    public Dimension getDimension() {
        return dimension;
    }

    @Override
    public void set(Cell cell, P piece) {
        if (isEmpty(cell)) {
            // nextIndex only grows, and only set changes it, so every fill of an empty cell gets a
            // value that no earlier set gave out.
            indices[slot(cell)] = nextIndex++;
        }
        pieces[slot(cell)] = piece;
    }

    @Override
    public void move(Cell from, Cell to) {
        // The piece and its index are written to the destination before the source is cleared, so
        // the id follows the piece.
        put(to, get(from), indexOf(from));
        remove(from);
    }

    @Override
    public void remove(Cell cell) {
        put(cell, null, -1);
    }

    @Override
    public void put(Cell cell, P piece, int index) {
        // Unlike set, put never touches nextIndex; the caller chooses the index.
        pieces[slot(cell)] = piece;
        indices[slot(cell)] = index;
    }

    @Override
    public int indexOf(Cell cell) {
        return indices[slot(cell)];
    }

    @Override
    public int getPieceId(Coordinate coordinate) {
        // The Coordinate is cast to Cell, so passing any other coordinate type throws.
        return indexOf((Cell) coordinate);
    }

    @Override
    public int getPieceValue(Coordinate coordinate) {
        P piece = get((Cell) coordinate);
        // The value is the enum ordinal, or -1 for an empty cell; for CheckersPiece the ordinals
        // are 0 to 3 in declaration order.
        return piece == null ? -1 : piece.ordinal();
    }

    @Override
    public P getPiece(Coordinate coordinate) {
        return get((Cell) coordinate);
    }

    @Override
    public DimensionType<Cell> getDimensionType() {
        return dimension;
    }
}
