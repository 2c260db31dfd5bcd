/*
 * Draws the board as a scene2d group. Each cell gets one tinted square, created once. Each piece
 * id gets one image, kept in a map that sync brings into line with the board the model supplier
 * returns. sizeChanged recomputes the layout: it sets the cell size, places the squares and the
 * pieces, and then notifies the layout listeners. Pieces and cell positions go through the
 * orientation, so a game cell and its place on screen can differ. The animation methods return
 * steps that act on piece images by id and call done when they finish, so they depend on sync
 * having created those images.
 */
package com.rensalix.boardview;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.rensalix.animation.BoardAnimator;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.grid.CellGrid;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.pieces.Piece;
import com.rensalix.sequence.Step;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.ui.actor.ActorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The board on the screen: its squares, and one actor for each piece id, all drawn from one tinted
 * tile. Overlays add their own actors to it.
 */
public final class BoardGroup<P extends Piece> extends Group
    implements BoardView<P, Cell, Dimension>, CellGrid<P, Cell, Dimension>, BoardAnimator<P, Cell, Dimension> {

    /**
     * Squares alternate by the parity of row plus column: even sums are dark, so cell (0, 0) is
     * dark.
     */
    private static final Color DARK_SQUARE = new Color(0.35f, 0.22f, 0.12f, 1f);
    private static final Color LIGHT_SQUARE = new Color(0.93f, 0.85f, 0.68f, 1f);
    private static final Color FIRST_MAN = new Color(0.08f, 0.08f, 0.08f, 1f);
    private static final Color FIRST_KING = new Color(0.3f, 0.3f, 0.6f, 1f);
    private static final Color SECOND_MAN = new Color(0.97f, 0.97f, 0.93f, 1f);
    private static final Color SECOND_KING = new Color(1f, 0.82f, 0.35f, 1f);
    /** The part of a cell that a piece covers. */
    private static final float PIECE_SIZE = 0.7f;
    /**
     * Seconds that each move or fade takes.
     */
    private static final float DURATION = 0.25f;

    /**
     * Where the cells are on the board: row 0 at the bottom, column 0 at the left.
     */
    public static final class Layout {
        /**
         * Zero until sizeChanged first runs; every position is in the group's local coordinates.
         */
        public final Vector2 cellSize = new Vector2();

        public Vector2 positionOf(float row, float column) {
            // A fractional row or column places an actor inside a cell: with 80-unit cells, row
            // 2.15 is y 172.
            return new Vector2(column * cellSize.x, row * cellSize.y);
        }
    }

    public final Layout layout = new Layout();
    /**
     * Read again on every sync and layout pass, so the group always follows whatever board the
     * supplier returns at that moment.
     */
    private final Supplier<? extends com.rensalix.board.BoardView<P>> model;
    private final BoardOrientation orientation;
    private final Texture tile;
    private final Map<Cell, Image> squares = new HashMap<>();
    /**
     * Keyed by the board's piece id, which survives moves and promotion, so an image follows its
     * piece from turn to turn.
     */
    private final Map<Integer, Image> pieces = new HashMap<>();
    private final List<Runnable> layoutListeners = new ArrayList<>();

    public BoardGroup(Supplier<? extends com.rensalix.board.BoardView<P>> model, BoardOrientation orientation, Texture tile) {
        this.model = model;
        this.orientation = orientation;
        this.tile = tile;
        for (Cell cell : model.get().getDimension()) {
            Image square = new Image(tile);
            square.setColor((cell.getRow() + cell.getColumn()) % 2 == 0 ? DARK_SQUARE : LIGHT_SQUARE);
            squares.put(cell, square);
            addActor(square);
        }
        // Pieces get their images here, but every size stays zero until the group is given bounds
        // and sizeChanged runs.
        sync();
    }

    /**
     * Gives every piece of the game its actor, coloured for its kind and on its cell, and drops the
     * actors of pieces that are gone.
     */
    public void sync() {
        com.rensalix.board.BoardView<P> board = model.get();
        Set<Integer> ids = new HashSet<>();
        for (Cell cell : board.getDimension()) {
            int id = board.getPieceId(cell);
            if (id != -1) {
                ids.add(id);
                // An id keeps its image from earlier syncs. A new image, or one whose actor was
                // detached, is added to the group again.
                Image image = pieces.computeIfAbsent(id, key -> new Image(tile));
                if (image.getParent() == null) {
                    addActor(image);
                }
                // The colour is set on every sync, so a promoted piece takes the king colour even
                // without the promote step.
                image.setColor(colorOf(board.get(cell)));
            }
        }
        // Images whose ids no longer appear on the board are detached from the group and dropped
        // from the map.
        pieces.entrySet().removeIf(entry -> {
            if (ids.contains(entry.getKey())) {
                return false;
            }
            entry.getValue().remove();
            return true;
        });
        placePieces();
    }

    private void placePieces() {
        com.rensalix.board.BoardView<P> board = model.get();
        for (Cell cell : board.getDimension()) {
            Image image = pieces.get(board.getPieceId(cell));
            if (image != null) {
                // A piece is 0.7 of a cell: 56 units wide with 80-unit cells.
                ActorUtils.sizeTo(image, new Vector2(layout.cellSize).scl(PIECE_SIZE));
                ActorUtils.moveTo(image, piecePosition(cell));
            }
        }
    }

    private Vector2 piecePosition(Cell cell) {
        Cell drawn = orientation.transform(cell);
        // A margin of (1 - 0.7) / 2 = 0.15 of a cell on each side centres the piece: with 80-unit
        // cells, a piece on drawn cell (0, 0) sits at (12, 12).
        float margin = (1 - PIECE_SIZE) / 2;
        return layout.positionOf(drawn.getRow() + margin, drawn.getColumn() + margin);
    }

    private static Color colorOf(Piece piece) {
        // The group only draws CheckersPiece; any other Piece type fails this cast.
        CheckersPiece checkersPiece = (CheckersPiece) piece;
        if (checkersPiece.getSide() == GameSide.FIRST) {
            return checkersPiece.isMan() ? FIRST_MAN : FIRST_KING;
        }
        return checkersPiece.isMan() ? SECOND_MAN : SECOND_KING;
    }

    @Override
    protected void sizeChanged() {
        Dimension dimension = model.get().getDimension();
        // The group's size divided by the board's columns and rows gives the cell size: 640 by 640
        // over an 8 by 8 board gives 80-unit cells.
        layout.cellSize.set(getWidth() / dimension.getNumberOfColumns(), getHeight() / dimension.getNumberOfRows());
        for (Map.Entry<Cell, Image> square : squares.entrySet()) {
            ActorUtils.sizeTo(square.getValue(), layout.cellSize);
            ActorUtils.moveTo(square.getValue(), layout.positionOf(square.getKey().getRow(), square.getKey().getColumn()));
        }
        placePieces();
        // Iterating over a copy lets a listener add listeners while the list is being run.
        for (Runnable listener : new ArrayList<>(layoutListeners)) {
            listener.run();
        }
    }

    @Override
    public void addLayoutListener(Runnable listener) {
        layoutListeners.add(listener);
    }

    @Override
    public Vector2 getCellPosition(Cell cell) {
        // The bottom-left corner of the cell as drawn, with no piece margin, for overlays to
        // position themselves.
        Cell drawn = orientation.transform(cell);
        return layout.positionOf(drawn.getRow(), drawn.getColumn());
    }

    @Override
    public Vector2 getCellSize() {
        return layout.cellSize;
    }

    @Override
    public Step move(int pieceId, Cell cell) {
        return done -> {
            // The target is computed when the step runs, not when it is built, so it uses the cell
            // size at that moment; done runs through Actions.run after the 0.25-second move.
            Vector2 position = piecePosition(cell);
            pieces.get(pieceId).addAction(Actions.sequence(Actions.moveTo(position.x, position.y, DURATION), Actions.run(done)));
        };
    }

    @Override
    public Step remove(int pieceId) {
        return done -> {
            // The image leaves the map and the group at once, and done is called without any
            // animation.
            pieces.remove(pieceId).remove();
            done.run();
        };
    }

    @Override
    public Step fadeOut(int pieceId) {
        // The faded image stays in the map until a later sync finds its id gone.
        return done -> pieces.get(pieceId).addAction(Actions.sequence(Actions.fadeOut(DURATION), Actions.run(done)));
    }

    @Override
    public Step promote(int pieceId, P piece) {
        return done -> {
            // Recolours at once from the new piece and finishes immediately.
            pieces.get(pieceId).setColor(colorOf(piece));
            done.run();
        };
    }
}
