package com.rensalix.serializable.checkers.referee;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.rensalix.geometry.Direction;
import com.rensalix.geometry.Offset;
import com.rensalix.serializable.checkers.models.CheckersPieceTypeNoColor;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.util.lists.MoveCells;

import java.util.Arrays;
import java.util.List;

/** AN EXTENSION OF {@link CheckersPieceMove} WHICH TAKES INTO ACCOUNT CAPTURED PIECES. */
public final class CheckersPieceMoveExtra extends CheckersPieceMove {

    /**
     * ALWAYS AN AI MOVE. THE CAPTURE COUNT USES CAPTUREDCELLS AND THE KING COUNT USES
     * CAPTUREDTYPES. THE SIZES OF THE TWO LISTS ARE NEVER CHECKED AGAINST EACH OTHER.
     */
    public static CheckersPieceMoveExtra createAI(Cell fromCell, Cell toCell, List<Cell> intermediateCells,
        List<Cell> capturedCells, List<CheckersPieceTypeNoColor> capturedTypes, boolean isIntermediate) {
        return new CheckersPieceMoveExtra(fromCell, toCell, intermediateCells, false, capturedCells, capturedTypes,
            isIntermediate);
    }

    private final List<Cell> capturedCells;
    private final List<CheckersPieceTypeNoColor> capturedTypes;
    private final boolean isIntermediate;

    protected CheckersPieceMoveExtra(Cell fromCell,
                                     Cell toCell,
                                     List<Cell> intermediateCells,
                                     boolean uiMove,
                                     List<Cell> capturedCells,
                                     List<CheckersPieceTypeNoColor> capturedTypes,
                                     boolean isIntermediate) {
        super(fromCell, toCell, intermediateCells, uiMove);
        this.capturedCells = capturedCells;
        this.capturedTypes = capturedTypes;
        this.isIntermediate = isIntermediate;
    }

    /** @return {@code true} IF THIS MOVE CAPTURES AT LEAST ONE PIECE. */
    public boolean isCaptureMove() {
        // AN EMPTY CAPTUREDCELLS MEANS A PLAIN MOVE, WHATEVER CAPTUREDTYPES HOLDS.
        return !capturedCells.isEmpty();
    }

    /** @return THE NUMBER OF PIECES THAT ARE CAPTURED AS A RESULT OF THIS MOVE. */
    public int getNumCaptures() {
        return capturedCells.size();
    }

    /** @return THE NUMBER OF PIECES THAT ARE CAPTURED OF TYPE KING AS A RESULT OF THIS MOVE. */
    public int getNumKingCaptures() {
        int king = 0;
        for (CheckersPieceTypeNoColor type : capturedTypes) {
            if (type == CheckersPieceTypeNoColor.KING) {
                king++;
            }
        }
        return king;
    }

    /** @return THE NUMBER OF MOVES ON THIS MOVE. */
    public int getNumMoves() {
        // ONE HOP PER INTERMEDIATE CELL PLUS THE FINAL HOP. TWO INTERMEDIATES GIVE THREE MOVES.
        return getIntermediateCells().size() + 1;
    }

    /** @return THE INITIAL STARTING CELLS FOR EACH MOVE ( SIZE == {@link #getNumMoves()}. */
    public List<Cell> getStartingCells() {
        // HOP I RUNS FROM STARTING[I] TO ENDING[I]. THE STARTS FROM, I1, I2 PAIR WITH THE ENDS I1,
        // I2, TO.
        return MoveCells.prepend(getFromCell(), getIntermediateCells());
    }

    /** @return THE ENDING CELLS FOR EACH MOVE ( SIZE == {@link #getNumMoves()}}. */
    public List<Cell> getEndingCells() {
        List<Cell> intermediates = getIntermediateCells();
        Cell toCell = getToCell();

        // A FRESH LIST ON EACH CALL, SO CALLERS MAY CHANGE IT WITHOUT AFFECTING THIS MOVE.
        List<Cell> cells = Lists.newArrayList();
        cells.addAll(intermediates);
        cells.add(toCell);
        return cells;
    }

    /** @return THE DIRECTIONS FOR THE MOVES ( SIZE == {@link #getNumMoves()} ). */
    public List<Direction> getMoveDirections() {
        List<Cell> starts = getStartingCells();
        List<Cell> ends = getEndingCells();

        List<Direction> list = Lists.newArrayList();
        int numMoves = getNumMoves();
        for (int i = 0; i < numMoves; i++) {
            Offset unit, offset;

            Cell start = starts.get(i);
            Cell end = ends.get(i);

            offset = Offset.of(end.getRow() - start.getRow(), end.getColumn() - start.getColumn());

            // THE HOP LENGTH IS THE LARGER ABSOLUTE OFFSET. DIVIDING BY IT GIVES A UNIT STEP ONLY
            // FOR STRAIGHT OR DIAGONAL HOPS: (-2,2) BECOMES (-1,1), BUT (2,1) HAS MAX 2, AND 1 % 2
            // != 0.
            int max = Math.max(Math.abs(offset.rowOffset), Math.abs(offset.columnOffset));
            //noinspection IfMayBeConditional
            if (max == 0) {
                // A ZERO-LENGTH HOP HAS NO DIRECTION.
                unit = null;
            } else if (offset.rowOffset % max == 0 && offset.columnOffset % max == 0) {
                unit = Offset.of(offset.rowOffset / max, offset.columnOffset / max);
            } else {
                unit = null;
            }

            // STAYS NULL IF NO ENTRY IN DIRECTION.ALL HAS THIS UNIT OFFSET.
            Direction moveDirection = null;
            if (unit != null) {
                for (Direction direction : Direction.ALL) {
                    if (direction.offset.equals(unit)) {
                        moveDirection = direction;
                        break;
                    }
                }
            }

            // NULL ENTRIES ARE STILL ADDED, SO INDEX I ALWAYS MATCHES HOP I.
            list.add(moveDirection);
        }
        return list;
    }

    /** @return WHAT CELLS WERE CAPTURED AS PART OF THIS MOVE. */
    public List<Cell> getCapturedCells() {
        return capturedCells;
    }

    /** @return {@code true} IF THIS MOVE IS CONSIDERED AN INTERMEDIATE MOVE. */
    public boolean isIntermediate() {
        return isIntermediate;
    }

    /** @return WHAT TYPE OF PIECES WERE CAPTURED AS PART OF THIS MOVE. */
    public List<CheckersPieceTypeNoColor> getCapturedTypes() {
        return capturedTypes;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        }

        CheckersPieceMoveExtra that = (CheckersPieceMoveExtra) o;

        //noinspection SimplifiableIfStatement
        if (isIntermediate != that.isIntermediate) {
            return false;
        } else if (!Objects.equal(capturedCells, that.capturedCells)) {
            return false;
        }
        return Objects.equal(capturedTypes, that.capturedTypes);

    }

    @Override public int hashCode() {
        // FOLDS IN THE PARENT HASH, SO IT STAYS CONSISTENT WITH EQUALS.
        return Arrays.hashCode(new Object[] {super.hashCode(), capturedCells, capturedTypes, isIntermediate});
    }

    @Override public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("super", super.toString())
            .add("capturedCells", capturedCells)
            .add("capturedTypes", capturedTypes)
            .add("isIntermediate", isIntermediate)
            .toString();
    }
}
