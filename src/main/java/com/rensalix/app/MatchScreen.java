/*
 * Runs one match as a small state machine that the click handler, the undo key and the animation
 * callback all share. A click selects a movable piece, deselects it, or plays a valid move.
 * Playing a move snapshots the board before and after the move, builds render data from the two
 * snapshots and animates them. When the animation ends, afterMove syncs the board and then ends
 * the game, plays the computer's answer, or gives the turn back to the human. The animating flag
 * makes clicks and undo do nothing until that callback has run.
 */
package com.rensalix.app;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.rensalix.checkers.engine.CheckersGame;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.events.GameEndedEvent;
import com.rensalix.events.GameEventType;
import com.rensalix.events.ScoreSubmittedEvent;
import com.rensalix.events.TypedEvent;
import com.rensalix.moveview.MoveRenderData;
import com.rensalix.moveview.MoveResultBuilder;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.primary.PrimaryComponent;
import com.rensalix.secondary.SecondaryComponent;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.state.PieceBoardSnapshot;
import com.rensalix.view.RefreshableView;

/**
 * One match on the screen: the human's clicks, the computer's answers, undo and the end of the game.
 */
final class MatchScreen implements RefreshableView {

    private final PrimaryComponent app;
    private final SecondaryComponent match;
    private final Label message;
    /**
     * The cell of the piece the human has picked, or null; every played move and every refresh
     * clears it.
     */
    private Cell selectedCell;
    /**
     * True from the start of a move's animation until afterMove runs.
     */
    private boolean animating;

    MatchScreen(PrimaryComponent app, SecondaryComponent match, Label message) {
        this.app = app;
        this.match = match;
        this.message = message;
        match.board.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Vector2 cellSize = match.board.layout.cellSize;
                // Local click coordinates divided by the cell size give the drawn row and column,
                // which then go through the same orientation.transform that BoardGroup uses to
                // draw cells; with 80-unit cells, a click at x 170, y 90 is row 1, column 2.
                onCellClicked(match.orientation.transform(Cell.of((int) (y / cellSize.y), (int) (x / cellSize.x))));
            }
        });
    }

    void start() {
        app.eventBus.post(new TypedEvent(GameEventType.NEW_GAME));
        refresh();
    }

    /**
     * Selects an own piece that can move, plays the move from the selected piece to the cell, or
     * refuses the click.
     */
    void onCellClicked(Cell cell) {
        CheckersGame game = match.game;
        // Clicks are ignored during an animation, after the game is over, and while the computer
        // is to move.
        if (animating || game.getResult().isOver() || match.players.isAI(game.getCurrentSide())) {
            return;
        }
        // A move is tried only when a piece is already selected.
        CheckersPieceMove move = selectedCell == null ? null : CheckersPieceMove.createUI(selectedCell, cell);
        // The checks run in a fixed order: a valid move is played first, then a click on the
        // selected cell deselects it, then any other piece that can move becomes the selection.
        if (move != null && game.isValidMove(move)) {
            play(move, true);
        } else if (cell.equals(selectedCell)) {
            selectedCell = null;
            match.selection.hide();
            match.selection.onCellDeselected(cell);
        } else if (game.hasMovesFrom(cell)) {
            selectedCell = cell;
            match.selection.onCellSelected(cell);
        } else {
            // With nothing selected the event is INVALID_CELL_SELECTED; with a piece selected that
            // cannot reach the cell, it is INVALID_MOVE.
            app.eventBus.post(new TypedEvent(selectedCell == null ? GameEventType.INVALID_CELL_SELECTED : GameEventType.INVALID_MOVE));
        }
    }

    private void play(CheckersPieceMove move, boolean isPlayerMove) {
        CheckersGame game = match.game;
        // The matching extra and the before snapshot are both taken before applyMove changes the
        // game, because together they describe the position the move starts from.
        CheckersPieceMoveExtra moveExtra = game.findMatchingMove(move);
        PieceBoardSnapshot<CheckersPiece> before = new PieceBoardSnapshot<>(game.getBoard());
        game.applyMove(move);
        MoveRenderData render = new MoveResultBuilder(before, new PieceBoardSnapshot<>(game.getBoard()), moveExtra, isPlayerMove).build();
        selectedCell = null;
        match.selection.hide();
        match.arrows.clear();
        // The flag is set before the animation starts so that clicks arriving during it are
        // ignored; afterMove clears it.
        animating = true;
        match.lastMove.animate(render, this::afterMove);
    }

    private void afterMove() {
        animating = false;
        // In a chain the captured pieces stay on the game's board until it ends, but off the screen.
        if (!match.game.isInCaptureChain()) {
            // Outside a chain, sync removes the images of captured pieces and recolours promoted
            // ones.
            match.board.sync();
        }
        GameOutcome result = match.game.getResult();
        if (result.isOver()) {
            endGame(result);
        } else if (match.players.isAI(match.game.getCurrentSide())) {
            // The computer's answer also goes through play, so its animation ends in afterMove
            // again; a computer chain therefore plays one step per animation until a human is to
            // move or the game ends.
            play(match.computerMove(), false);
        } else {
            humanTurn();
        }
    }

    private void humanTurn() {
        match.arrows.build();
        // In a chain only the jumping piece may go on, so it stays selected.
        if (match.game.isInCaptureChain()) {
            // The game supplies the cell of the jumping piece, so the human's next click only
            // needs the target cell.
            selectedCell = match.game.getSoleFromCell();
            match.selection.onCellSelected(selectedCell);
        }
    }

    private void endGame(GameOutcome result) {
        message.setText(app.playerNames.getWinnerMessage(result.winner));
        app.eventBus.post(new GameEndedEvent(result, match.players));
        // A score is submitted only when a human beats the computer. The score is the size of the
        // move history, and the store is created with ScoreOrder.LOWER_IS_BETTER, so a shorter win
        // ranks higher.
        if (match.players.isHuman(result.winner) && match.players.isAI(result.winner.opponent())) {
            long movesPlayed = match.game.getMoveHistory().size();
            app.bestScore.submit(movesPlayed);
            app.eventBus.post(new ScoreSubmittedEvent(app.bestScore.config.key, movesPlayed));
        }
    }

    /**
     * Takes back the last turn: the computer's answer and the human's whole move before it.
     */
    void undo() {
        CheckersGame game = match.game;
        // hasMoves stops undo at the start of the game.
        if (animating || !game.hasMoves()) {
            return;
        }
        // The loop undoes at least once, then keeps going while the computer is to move or a chain
        // is open. After a human double jump and a one-step computer reply, the first undo leaves
        // the computer to move, the second leaves the human in mid-chain, and the third stops at
        // the human's turn before the jump.
        do {
            game.undo();
        } while (game.hasMoves() && (match.players.isAI(game.getCurrentSide()) || game.isInCaptureChain()));
        app.eventBus.post(new TypedEvent(GameEventType.UNDO_CLICK));
        UiRefreshTask.of(this).run();
    }

    @Override
    public void refresh() {
        // Rebuilds the view from the game's current state, then calls humanTurn so the arrows and
        // a chain's selected piece come back.
        selectedCell = null;
        message.setText("");
        match.board.sync();
        app.eventBus.post(new TypedEvent(GameEventType.REFRESH_VIEW));
        humanTurn();
    }
}
