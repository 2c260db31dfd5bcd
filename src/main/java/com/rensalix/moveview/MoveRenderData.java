/*
 * Holds what LastMoveHighlighter needs to animate one move, as built by MoveResultBuilder: the
 * moved piece, its ending cells, the ids of captured and otherwise removed pieces, and flags for
 * an intermediate step, a player move and a promotion.
 */
package com.rensalix.moveview;

import com.google.common.base.Preconditions;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.pieces.PlacedPiece;
import com.rensalix.serializable.tile.Cell;

import java.util.List;

public final class MoveRenderData implements RenderData {
   /**
    * Ids of pieces gone between the two snapshots; animated as removals only when the move is not
    * the player's.
    */
   final List<Integer> otherIndices;
   final List<Integer> capturedIndices;
   final boolean isPromoted;
   final boolean isPlayerMove;
   final PlacedPiece<CheckersPiece, Cell> movedPiece;
   private final boolean isIntermediate;
   final List<Cell> endingCells;

   MoveRenderData(PlacedPiece<CheckersPiece, Cell> movedPiece, List<Cell> endingCells, List<Integer> capturedIndices, List<Integer> otherIndices, boolean isIntermediate, boolean isPlayerMove, boolean isPromoted) {
      this.movedPiece = movedPiece;
      this.endingCells = endingCells;
      this.capturedIndices = capturedIndices;
      this.otherIndices = otherIndices;

      // -1 is the id of an empty cell, so a captured cell with no piece fails here.
      for (Integer index : capturedIndices) {
         Preconditions.checkState(index.intValue() != -1);
      }

      this.isIntermediate = isIntermediate;
      this.isPlayerMove = isPlayerMove;
      this.isPromoted = isPromoted;
   }
}
