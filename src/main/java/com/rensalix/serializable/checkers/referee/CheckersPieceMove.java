/*
 * A CHECKERS MOVE AS A START CELL, AN END CELL AND ORDERED INTERMEDIATE CELLS, FLAGGED AS A UI OR
 * AI MOVE, WITH A MUTABLE INTEGER VALUE. UI MOVES ALWAYS HAVE AN EMPTY IMMUTABLE INTERMEDIATE
 * LIST; AI MOVES KEEP THE LIST THEY ARE GIVEN. EQUALS AND HASHCODE COVER THE CELLS AND THE FLAG
 * BUT NOT THE VALUE.
 */
package com.rensalix.serializable.checkers.referee;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.rensalix.checkers.model.ScoredMove;
import com.rensalix.serializable.move.PieceMove;
import com.rensalix.serializable.tile.Cell;

import java.util.Arrays;
import java.util.List;

/** A {@link PieceMove} SPECIFIC TO CHECKERS WHERE WE HAVE A "STARTING" CELL,
 * ZERO OR MORE "INTERMEDIATE" CELLS AND AN ENDING CELL. */
public class CheckersPieceMove implements ScoredMove, PieceMove {
    protected final Cell fromCell;
    protected final Cell toCell;
    protected final List<Cell> intermediateCells;
    protected final boolean uiMove;
    /**
     * STARTS AT ZERO; SINCE IT IS LEFT OUT OF EQUALS AND HASHCODE, CHANGING IT NEVER MOVES A MOVE
     * WITHIN A HASH SET.
     */
    private int value;

    public static CheckersPieceMove createUI(Cell fromCell, Cell toCell) {
        return new CheckersPieceMove(fromCell, toCell, ImmutableList.of(), true);
    }

    public static CheckersPieceMove createAI(Cell fromCell, Cell toCell, List<Cell> intermediateCells) {
        return new CheckersPieceMove(fromCell, toCell, intermediateCells, false);
    }

    protected CheckersPieceMove(Cell fromCell, Cell toCell, List<Cell> intermediateCells, boolean uiMove) {
        this.fromCell = fromCell;
        this.toCell = toCell;
        // THE LIST REFERENCE IS KEPT AS PASSED, SO LATER CHANGES BY THE CALLER SHOW UP HERE AND IN
        // EQUALS.
        this.intermediateCells = intermediateCells;
        this.uiMove = uiMove;
    }

    public Cell getFromCell() {
        return fromCell;
    }

    public Cell getToCell() {
        return toCell;
    }

    public List<Cell> getIntermediateCells() {
        return intermediateCells;
    }

    public boolean isUiMove() {
        return uiMove;
    }

    @Override public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("fromCell", fromCell)
            .add("toCell", toCell)
            .add("intermediateCells", intermediateCells)
            .add("uiMove", uiMove)
            .toString();
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CheckersPieceMove move = (CheckersPieceMove) o;

        //noinspection SimplifiableIfStatement
        if (uiMove != move.uiMove) {
            // A UI MOVE AND AN AI MOVE OVER THE SAME CELLS ARE NOT EQUAL.
            return false;
        } else if (!Objects.equal(fromCell, move.fromCell)) {
            return false;
        } else if (!Objects.equal(toCell, move.toCell)) {
            return false;
        }
        return Objects.equal(intermediateCells, move.intermediateCells);
    }

    @Override public int hashCode() {
        // THE FLAG IS BOXED INTO THE ARRAY, AND A NULL CELL OR LIST HASHES AS ZERO.
        return Arrays.hashCode(new Object[] {fromCell, toCell, intermediateCells, uiMove});
    }

    @Override public int getValue() {
        return value;
    }

    @Override public void setValue(int value) {
        this.value = value;
    }
}
