/*
 * Builds one match in a fixed order: an 8x8 game, reset before anything reads it, the shared
 * player settings, a scoring move provider, an unflipped orientation, then the arrow, selection
 * and last-move overlays, and finally the board group. The overlays need the board view, which is
 * made last, so they get the unresolved boardReady, resolved with the board at the end.
 * computerMove runs a timed iterative-deepening search on the live game.
 */
package com.rensalix.secondary;

import com.badlogic.gdx.graphics.Texture;
import com.google.common.base.Optional;
import com.rensalix.assets.AssetLoader;
import com.rensalix.boardview.BoardGroup;
import com.rensalix.checkers.engine.CheckersGame;
import com.rensalix.checkers.engine.CheckersGameFactory;
import com.rensalix.checkers.evaluation.CheckersEvaluatorFactory;
import com.rensalix.checkers.moves.MoveProvider;
import com.rensalix.checkers.moves.ScoringMoveProviderFactory;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.checkers.search.timed.IterativeDeepening;
import com.rensalix.checkers.search.timed.TimedSearchNode;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.checkers.setup.layout.BoardSetup;
import com.rensalix.highlight.SelectedCellView;
import com.rensalix.highlight.SelectedCellViewFactory;
import com.rensalix.match.GameSession;
import com.rensalix.match.Match;
import com.rensalix.match.MoveHistory;
import com.rensalix.moveview.ArrowPresenter;
import com.rensalix.moveview.ArrowPresenterFactory;
import com.rensalix.moveview.LastMoveHighlighter;
import com.rensalix.moveview.LastMoveHighlighterFactory;
import com.rensalix.orientation.BoardOrientation;
import com.rensalix.primary.PrimaryComponent;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.settings.TwoPlayerBoardGameSettings;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.settings.BoardSettings;
import com.rensalix.settings.MoveHints;
import com.rensalix.sides.PieceSides;
import com.rensalix.util.future.Deferred;

/**
 * One match's object graph: the game, the computer's search, the board view and its overlays.
 */
public final class SecondaryComponent {

    /**
     * Search time in milliseconds, handed to TimedSearchNode twice, once plainly and once as an
     * Optional.
     */
    private static final long SEARCH_MILLIS = 500;

    public final CheckersGame game;
    public final TwoPlayerBoardGameSettings players;
    public final MoveProvider moveProvider;
    public final BoardOrientation orientation;
    public final ArrowPresenter arrows;
    public final SelectedCellView selection;
    public final LastMoveHighlighter lastMove;
    public final BoardGroup<CheckersPiece> board;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SecondaryComponent(PrimaryComponent app) {
        game = new CheckersGameFactory(EvaluationSettings::new, PieceSides::new, BoardSetup::new).create(new Dimension(8, 8));
        // Reset before the orientation, the overlays or the board group read the game.
        game.reset();
        players = app.gameSettings.players;
        moveProvider = ScoringMoveProviderFactory.create(CheckersEvaluatorFactory.instance()).get();
        // false leaves cells unchanged, so transform returns each cell as it is.
        orientation = new BoardOrientation(game.getBoard(), false);
        // The board view is at once the grid of the selection, the view of the arrows and the last
        // move, and the animator of the pieces.
        Deferred boardReady = new Deferred<>();
        // The casts and the raw Deferred are why unchecked warnings are suppressed;
        // BoardSettings(false) leaves arrows enabled and MoveHints(true) turns hints on.
        arrows = (ArrowPresenter) ArrowPresenterFactory.create(() -> new MoveHints(true), () -> game, () -> boardReady, () -> app.eventBus,
            () -> app.loggerFactory, () -> new BoardSettings(false), () -> orientation, () -> app.assets).get();
        // The first argument is a do-nothing callback, and the arrows supplier returns the
        // presenter built just above, so the arrows must be made first.
        selection = (SelectedCellView) SelectedCellViewFactory.create(view -> { }, () -> arrows, () -> boardReady, () -> app.loggerFactory,
            () -> app.eventBus, () -> app.assets).get();
        // The session shares the app's settings and this game, so it and the history below read
        // the live game.
        GameSession<CheckersPiece, Cell, Dimension, CheckersPieceMove> session = new GameSession<>(new Match(app.gameSettings), game);
        // boardReady fills two parameters, so both receive the same pending board.
        lastMove = (LastMoveHighlighter) LastMoveHighlighterFactory.create(() -> app.loggerFactory, () -> app.assets, () -> boardReady, () -> boardReady,
            () -> app.eventBus, () -> new MoveHistory<>(session, game), () -> orientation, () -> game).get();
        // game::getBoard lets the group fetch the board whenever it needs it; the tile texture
        // loads through AssetLoader with a logger named after BoardGroup.
        board = new BoardGroup<>(game::getBoard, orientation,
            AssetLoader.load(app.loggerFactory.getLogger(BoardGroup.class), app.assets, "Tile.png", Texture.class));
        // Resolved last, once the board group exists, since the overlays were built before it.
        boardReady.resolve(board);
    }

    /**
     * The computer's move for the side to move, searched as deep as its difficulty while time lasts.
     */
    public CheckersPieceMove computerMove() {
        // Uses SEARCH_MILLIS both as the time budget and as the Optional argument, with the
        // difficulty read from the shared settings, 6 by default; the result is cast to a
        // CheckersPieceMove.
        return (CheckersPieceMove) IterativeDeepening.findBestMove(new TimedSearchNode(game, SEARCH_MILLIS,
            Optional.of(moveProvider), players.getDifficulty(), Optional.of(SEARCH_MILLIS)));
    }
}
