/*
 * Compares two board snapshots to get the render data for one checkers move. build maps every
 * piece id in the before state to its coordinate and value, then walks the after state, sorting
 * pieces into added, moved and changed lists, and collects ids that are gone as removed. It
 * requires exactly one moved piece and at most one changed piece; the changed piece must be the
 * moved one and counts as a promotion. Captured ids are looked up in the before state, since those
 * pieces are gone afterwards.
 */
package com.rensalix.moveview;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.pieces.Piece;
import com.rensalix.pieces.PlacedPiece;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.DimensionType;
import com.rensalix.state.PieceBoard;
import com.rensalix.state.PieceBoardSnapshot;
import com.rensalix.state.diff.BoardDiff;
import com.rensalix.util.lists.MoveCells;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoveResultBuilder implements RenderBuilder<MoveRenderData> {
   private final PieceBoardSnapshot<CheckersPiece> toState;
   private final boolean isPlayerMove;
   private final CheckersPieceMoveExtra moveExtra;
   private final PieceBoardSnapshot<CheckersPiece> fromState;

   @Override
   public final MoveRenderData build() {
      PieceBoard<CheckersPiece> before = this.fromState;
      PieceBoard<CheckersPiece> after = this.toState;
      DimensionType<? extends Coordinate> type = before.getDimensionType();
      // Both snapshots must share one dimension type, so the same coordinates can be walked in
      // each.
      Preconditions.checkState(Objects.equal(type, after.getDimensionType()));
      // Position and value of every piece before the move, keyed by piece id
      Map<Integer, Coordinate> coordinatesById = Maps.newHashMap();
      Map<Integer, Integer> valuesById = Maps.newHashMap();
      for (Coordinate coordinate : type) {
         int id = before.getPieceId(coordinate);
         // -1 marks an empty coordinate.
         if (id != -1) {
            coordinatesById.put(id, coordinate);
            valuesById.put(id, before.getPieceValue(coordinate));
         }
      }

      ImmutableList.Builder added = ImmutableList.builder();
      ImmutableList.Builder moved = ImmutableList.builder();
      ImmutableList.Builder removed = ImmutableList.builder();
      ImmutableList.Builder changed = ImmutableList.builder();
      // Ids found after the move; any before id that is missing here has been removed.
      Set<Integer> seenIds = new HashSet<>();
      for (Coordinate coordinate : type) {
         int id = after.getPieceId(coordinate);
         if (id != -1) {
            Piece piece = after.getPiece(coordinate);
            PlacedPiece placed = new PlacedPiece<>(coordinate, piece, id);
            seenIds.add(id);
            Coordinate previous = coordinatesById.get(id);
            // An id absent before counts as added and is not checked for movement or a value
            // change.
            if (previous == null) {
               added.add(placed);
               continue;
            }
            // A chain can end on its start cell: the piece on the move's last cell moved all the same.
            if (!Objects.equal(previous, coordinate) || Objects.equal(coordinate, this.moveExtra.getToCell())) {
               moved.add(placed);
            }
            // A changed value for the same id is read below as a promotion.
            if (valuesById.get(id) != after.getPieceValue(coordinate)) {
               changed.add(placed);
            }
         }
      }

      // Pieces that are no longer on the board
      for (Integer id : coordinatesById.keySet()) {
         if (!seenIds.contains(id)) {
            // Example: a captured piece with id 7 that is missing after the move ends up in
            // removed.
            removed.add(id);
         }
      }

      BoardDiff diff = new BoardDiff<>(added.build(), moved.build(), removed.build(), changed.build());
      List movedPieces = diff.moved;
      // Rejects snapshot pairs with no moved piece or with more than one.
      Preconditions.checkState(MoveCells.isSingleton(movedPieces), "There should be exactly one moved piece");
      PlacedPiece movedPiece = (PlacedPiece) movedPieces.get(0);
      List changedPieces = diff.changed;
      Preconditions.checkState(changedPieces.size() <= 1);
      // One changed piece means a promotion; none means no promotion.
      boolean promoted = MoveCells.isSingleton(changedPieces);
      if (promoted) {
         Preconditions.checkState(((PlacedPiece) changedPieces.get(0)).equals(movedPiece),
               "Promoted piece and moved piece should be the same.");
      }

      List<Cell> capturedCells = this.moveExtra.getCapturedCells();
      // Read from the before snapshot, because the captured cells are empty after the move.
      List<Integer> capturedIds = this.fromState.getPieceIds(capturedCells);
      // diff.removed becomes otherIndices, so it holds the captured ids as well.
      return new MoveRenderData(movedPiece, this.moveExtra.getEndingCells(), capturedIds, diff.removed, this.moveExtra.isIntermediate(), this.isPlayerMove, promoted);
   }

   public MoveResultBuilder(PieceBoardSnapshot<CheckersPiece> fromState, PieceBoardSnapshot<CheckersPiece> toState, CheckersPieceMoveExtra moveExtra, boolean isPlayerMove) {
      // moveExtra is checked for null here; the two snapshots are not checked.
      this.moveExtra = Preconditions.checkNotNull(moveExtra, "moveExtra");
      this.isPlayerMove = isPlayerMove;
      this.fromState = fromState;
      this.toState = toState;
   }

   public static final class Marker {
   }
}
