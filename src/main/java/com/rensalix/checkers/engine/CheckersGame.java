/*
 * Runs a game of checkers: it holds the board, the side to move and a list of legal moves that is
 * rebuilt after every reset, move and undo. A move from applyMove or applyEdge is matched against
 * that list. Before the board changes, a snapshot of the whole game is saved so undo can restore
 * it. Multi-jump captures are generated by a recursive search that places each jump on the board,
 * explores from there, then takes it back. Each chain is also offered as partial steps, so a
 * player can play one jump at a time while the game locks onto the capturing piece. reset must run
 * before play, since a new game has no pieces, no side and no moves.
 */
package com.rensalix.checkers.engine;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.rensalix.board.ArrayBoard;
import com.rensalix.board.Board;
import com.rensalix.board.BoardState;
import com.rensalix.board.BoardView;
import com.rensalix.board.loading.BoardLoader;
import com.rensalix.cellmaps.BoardBuilder;
import com.rensalix.cellmaps.PendingCaptures;
import com.rensalix.checkers.piece.CheckersPiece;
import com.rensalix.checkers.settings.EvaluationSettings;
import com.rensalix.checkers.setup.layout.BoardSetup;
import com.rensalix.checkers.setup.layout.StartingLayout;
import com.rensalix.game.Game;
import com.rensalix.geometry.CellMath;
import com.rensalix.geometry.Direction;
import com.rensalix.outcome.GameOutcome;
import com.rensalix.checkers.model.Position;
import com.rensalix.checkers.model.ScoredMove;
import com.rensalix.sides.PieceSides;
import com.rensalix.serializable.checkers.models.CheckersPieceTypeNoColor;
import com.rensalix.serializable.checkers.referee.CheckersPieceMove;
import com.rensalix.serializable.checkers.referee.CheckersPieceMoveExtra;
import com.rensalix.serializable.move.PieceMove;
import com.rensalix.serializable.side.GameSide;
import com.rensalix.serializable.tile.Cell;
import com.rensalix.serializable.tile.Coordinate;
import com.rensalix.serializable.tile.Dimension;
import com.rensalix.util.lists.MoveCells;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

@AutoFactory
public final class CheckersGame implements
		Game,
		Position,
		CheckersGameState {

	/**
	 * Kings move and capture along all four diagonals; the two per-side arrays are the soldiers'
	 * forward directions, with the first side moving up towards its promotion row of numberOfRows
	 * - 1.
	 */
	private final static Direction [] kingDirections =	{ Direction.UP_LEFT, Direction.UP_RIGHT, Direction.DOWN_LEFT, Direction.DOWN_RIGHT };
	private final static Direction [] firstSideDirections =		{ Direction.UP_LEFT, Direction.UP_RIGHT };
	private final static Direction [] secondSideDirections =	{ Direction.DOWN_LEFT, Direction.DOWN_RIGHT };

	/**
	 * Text rows of a custom start position, listed from the top row down; when non-null, reset
	 * builds the board from it instead of the standard layout.
	 */
	private String [] boardLayout;
	private GameSide startingSide;

	@Override
	public final void applyMove(
			final PieceMove m)
	{
		// Only a CheckersPieceMove can be applied; it is matched against the current legal moves
		// by executeMove.
		this.executeMove((CheckersPieceMove) m);
	}

	@Override
	public final boolean hasMovesFrom(final Coordinate coordinate)
	{
		// Scans every legal move, including partial steps of capture chains, so a cell counts if
		// any jump can start there.
		final Cell cell = (Cell) coordinate;
		return Iterators.any(this.legalMoves.iterator(), cm -> cm.getFromCell().equals(cell));
	}

	@Override
	public final boolean isValidMove(final PieceMove m)
	{
		// Partial steps of a chain are legal moves too, so a single jump of a longer capture is
		// reported as valid.
		return this.findMatchingMove((CheckersPieceMove) m) != null;
	}

	@Override
	public final BoardState getBoardState()
	{
		// Returns the live board, not a copy, so callers see later moves.
		return this.board;
	}

	private final EvaluationSettings rules;
	private final BoardSetup boardSetup;
	private Board<CheckersPiece> board;
	private final PieceSides pieceSides;
	private PendingCaptures pendingCaptures;
	/** Which side's turn is it. */
	private GameSide currentSide;
	/**
	 * One entry per executeMove call, so every partial step of a capture chain is a separate
	 * entry; kept the same length as moveHistoryStates.
	 */
	private final List<CheckersPieceMoveExtra> moveHistory;
	/**
	 * Complete moves first, followed by the partial chain steps appended at the end of
	 * updateLegalMoves.
	 */
	private List<CheckersPieceMoveExtra> legalMoves;
	/**
	 * Snapshot of the game taken just before each executed move; undo pops one with each
	 * moveHistory entry.
	 */
	private final List<CheckersGame> moveHistoryStates = new ArrayList<>();
	/** Whether the current player has to capture the opponent's piece. */
	private boolean mustCapture;
	/**
	 * True after a partial capture step until the chain's final jump is played; while true the
	 * side does not change and only the piece on captureChainCell may move.
	 */
	private boolean inCaptureChain;
	/** In a capture chain this is the cell of the capturing piece. */
	private Cell captureChainCell;
	private final Dimension dimension;


	/**
	 * Board and pending-capture marks are copied with copy() and the move lists are copied, so
	 * moves on either game leave the other alone. Rules, setup, sides and dimension are shared.
	 * The snapshot list starts empty and the custom layout and starting side are not carried over.
	 */
	public CheckersGame(
			final CheckersGame other)
	{
		this.dimension		= other.dimension;
		this.rules			= other.rules;
		this.boardSetup		= other.boardSetup;

		// Make a copy of the board.
		this.board = other.board.copy();

		this.pieceSides		= other.pieceSides;
		this.pendingCaptures	= other.pendingCaptures.copy();

		this.currentSide	= other.currentSide;
		this.moveHistory  = new ArrayList<>(other.moveHistory);
		this.legalMoves   = new ArrayList<>(other.legalMoves);
		this.mustCapture = other.mustCapture;
		this.inCaptureChain = other.inCaptureChain;
		this.captureChainCell = other.captureChainCell;
	}

	/**
	 * Creates an empty board with no side to move; no moves exist until reset fills the board and
	 * computes them.
	 */
	public CheckersGame(
			@Provided final EvaluationSettings rules,
			@Provided final PieceSides pieceSides,
			@Provided final BoardSetup boardSetup,
			final Dimension dimension)
	{
		this.boardSetup	= boardSetup;
		this.dimension	= dimension;
		this.rules	= rules;
		this.pieceSides		= pieceSides;
		this.board = new ArrayBoard<>(new CheckersPiece.Factory(), dimension);
		this.pendingCaptures	= new PendingCaptures(dimension);
		this.moveHistory			= Lists.newArrayList();
		this.legalMoves				= Lists.newArrayList();
	}

	/**
	 * Drops the partial chain steps, leaving only moves that finish a turn.
	 */
	private FluentIterable<CheckersPieceMoveExtra> completeMovesQuery()
	{
		return FluentIterable.from(this.legalMoves).filter(cm -> !cm.isIntermediate());
	}

	@Override
	public final List<CheckersPieceMoveExtra> getMoveExtras()
	{
		return ImmutableList.copyOf(this.completeMovesQuery());
	}

	@Override
	public final List<CheckersPieceMove> listCaptureMoves()
	{
		// Despite the name, this returns every complete legal move, simple or capturing, viewed as
		// a CheckersPieceMove.
		return ImmutableList.copyOf(this.completeMovesQuery().<CheckersPieceMove>transform(cm -> cm));
	}

	private Direction [] getDirections(
			final GameSide side)
	{
		// Only capture search uses this; simple soldier moves always use getForwardDirections.
		return this.rules.soldiersCaptureBackward ?  kingDirections : getForwardDirections(side);
	}

	private static Direction[] getForwardDirections(
			final GameSide side)
	{
		return (side == GameSide.FIRST ? firstSideDirections : secondSideDirections);
	}

	private boolean canJumpTo(
			final Cell neighbor,
			final Cell dst,
			final GameSide side)
	{
		// A soldier's single jump: the jump must be valid, the jumped piece must not be marked as
		// already captured, and when soldiersCanCaptureKings is off, it must not be a king.
		return this.isJumpValid(neighbor, dst, side)
				&& this.isUnmarked(neighbor) && ((this.rules.soldiersCanCaptureKings
				|| CheckersPieceTypeNoColor.from(this.board.get(neighbor)) != CheckersPieceTypeNoColor.KING));
	}

	private boolean canCaptureTo(
			final Cell neighbor,
			final Cell dst,
			final GameSide side)
	{
		// The same jump check for a king that is not flying; no piece-type limit applies.
		return this.isJumpValid(neighbor, dst, side) && this.isUnmarked(neighbor);
	}

	private boolean isJumpValid(
			final Cell neighbor,
			final Cell dst,
			final GameSide side)
	{
		// Here side is the side of the piece being jumped. Each isInside check comes before the
		// matching board access, so cells off the board are never read.
		return CellMath.isInside(neighbor, this.dimension)
				&& !this.board.isEmpty(neighbor)
				&& PieceSides.sideOf(this.board.get(neighbor)) == side
				&& CellMath.isInside(dst, this.dimension)
				&& this.board.isEmpty(dst);
	}

	@Override
	public final BoardView<CheckersPiece> getBoard()
	{
		return this.board;
	}

	private boolean isUnmarked(
			final Cell cell)
	{
		return !this.pendingCaptures.isMarked(cell);
	}

	/**
	 * Walks from cell along delta past empty cells and returns the first occupied one if it
	 * belongs to side and is not marked. It returns null at the board edge or when the first piece
	 * met is the mover's own or already marked. For example, with two empty cells and then an
	 * opponent piece, the third cell is returned. A marked piece blocks the path, so a flying king
	 * cannot jump a piece twice.
	 */
	private Cell findCapturable(
			final GameSide side,
			Cell cell,
			final Direction delta)
	{
		do
		{
			cell = CellMath.step(delta, cell);
			if (!CellMath.isInside(cell, this.dimension))
			{
				return null;
			}
		}
		while (this.board.get(cell) == null);
		final CheckersPiece p = this.board.get(cell);
		return PieceSides.sideOf(p) == side && this.isUnmarked(cell) ? cell : null;
	}

	@Override
	public final boolean isInCaptureChain()
	{
		return this.inCaptureChain;
	}

	@Override
	public final boolean hasMoves()
	{
		return !this.moveHistory.isEmpty();
	}

	@Override
	public final Cell getSoleFromCell()
	{
		// Collects the distinct start cells of every legal move, partial steps included. If
		// exactly one remains, getLast on the one-element set returns it; otherwise the result is
		// null.
		final ImmutableSet<Cell> fromCells = ImmutableSet.copyOf(FluentIterable.from(this.legalMoves).transform(cm -> cm.getFromCell()));
		return fromCells.size() == 1 ? Iterables.getLast(fromCells) : null;
	}

	private static CheckersPieceMoveExtra createMoveExtra(
			final Cell fromCell,
			final Cell toCell,
			final List<Cell> captures,
			final boolean isIntermediate,
			final List<Cell> intermediateCells,
			final List<CheckersPieceTypeNoColor> capturedTypes)
	{
		// createAI takes the intermediate cells before the captured cells, the reverse of this
		// helper's order.
		return CheckersPieceMoveExtra.createAI(fromCell, toCell,
				intermediateCells, captures, capturedTypes, isIntermediate);
	}

	private static CheckersPieceMoveExtra createCaptureMove(
			final Cell fromCell,
			final Cell toCell,
			final Cell capture,
			final CheckersPieceTypeNoColor capturedType)
	{
		return createMoveExtra(fromCell, toCell, ImmutableList.of(capture), false,
				ImmutableList.of(), ImmutableList.of(capturedType));
	}

	private static CheckersPieceMoveExtra createSimpleMove(
			final Cell fromCell,
			final Cell toCell)
	{
		return createMoveExtra(fromCell, toCell, ImmutableList.of(), false,
				ImmutableList.of(), ImmutableList.of());
	}

	private void markCaptured(
			final Cell cell)
	{
		// With immediate removal, captured pieces leave the board, so no mark is needed; marks are
		// only kept while removal is deferred.
		if (!this.rules.immediateCaptureRemoval)
		{
			this.pendingCaptures.setMarked(cell, true);
		}
	}

	private void unmarkCaptured(
			final Cell cell)
	{
		if (!this.rules.immediateCaptureRemoval)
		{
			this.pendingCaptures.setMarked(cell, false);
		}
	}

	private int getPromotionRow(
			final GameSide side)
	{
		// The first side promotes on the last row and the second side on row 0.
		return side == GameSide.FIRST ? this.dimension.getNumberOfRows() -1 : 0;
	}

	@Override
	public final EvaluationSettings getEvaluationSettings()
	{
		return this.rules;
	}

	/**
	 * Promotes the piece on the given cell to a king if it is a soldier.
	 * 
	 * @param cell					The position of the soldier
	 * @param side					The side of the piece
	 * @return whether a promotion occurred
	 */
	private boolean promoteToKing(
			final Cell cell,
			final GameSide side)
	{
		boolean promotionOccurred;
		// Returns false and leaves the board unchanged when the cell holds a king, so callers know
		// whether there is a promotion to undo.
		final CheckersPieceTypeNoColor pt = CheckersPieceTypeNoColor.from(this.board.get(cell));
		if (pt == CheckersPieceTypeNoColor.SOLDIER)
		{
			this.board.set(cell, side == GameSide.FIRST ? CheckersPiece.FIRST_KING : CheckersPiece.SECOND_KING);
			promotionOccurred = true;
		}
		else
		{
			promotionOccurred = false;
		}
		return promotionOccurred;
	}

	/**
	 * Determines the captures that can be generated from the given position for the
	 * current side.
	 */
	private List<CheckersPieceMoveExtra> computeCaptureChains(
			final Cell position)
	{
		// Recursive calls keep this precondition true, because the mover's piece sits on dst when
		// the search goes deeper.
		Preconditions.checkNotNull(this.board.get(position));
		Preconditions.checkState(PieceSides.sideOf(this.board.get(position)) == this.currentSide);

		// Collects every chain that cannot be extended, whatever its length; filtering by capture
		// count happens in updateLegalMoves.
		final List<CheckersPieceMoveExtra> longestCompatibleChainsSoFar = Lists.newArrayList();

		final CheckersPiece piece = this.board.get(position);

		final GameSide opponentSide = this.currentSide.opponent();

		final List<CheckersPieceMoveExtra> captureMoves = Lists.newArrayList();
		
		final CheckersPieceTypeNoColor pieceType = CheckersPieceTypeNoColor.from(piece);
		if (pieceType == CheckersPieceTypeNoColor.SOLDIER)
		{
			for (final Direction direction : this.getDirections(this.currentSide))
			{
				final Cell neighbor = CellMath.step(direction, position);
				final Cell dst = CellMath.step(direction, neighbor);
				if (this.canJumpTo(neighbor, dst, opponentSide))
				{
					captureMoves.add(createCaptureMove(position, dst, neighbor,
							CheckersPieceTypeNoColor.from(this.board.get(neighbor))));
				}
			}
		}
		else if (pieceType == CheckersPieceTypeNoColor.KING)
		{
			for (final Direction direction : kingDirections)
			{
				// For a flying king, every empty cell beyond the first capturable piece, up to the
				// next obstacle, is a landing cell. With kingStopsAfterCapture the loop body runs
				// once, so only the cell directly behind the captured piece is offered.
				if (this.rules.flyingKings)
				{
					final Cell neighbor = this.findCapturable(opponentSide, position, direction);
					if (neighbor != null)
					{
						Cell dst = neighbor;
						do
						{
							dst = CellMath.step(direction, dst);
							if (!CellMath.isInside(dst, this.dimension)
									|| !this.board.isEmpty(dst))
							{
								break;
							}
							captureMoves.add(CheckersGame.createCaptureMove(position, dst, neighbor,
									CheckersPieceTypeNoColor.from(this.board.get(neighbor))));
						}
						while (!this.rules.kingStopsAfterCapture);
					}
				}
				else
				{
					// A short king jumps only an adjacent piece onto the cell right behind it.
					final Cell neighbor = CellMath.step(direction, position);
					final Cell dst = CellMath.step(direction, neighbor);
					if (this.canCaptureTo(neighbor, dst, opponentSide))
					{
						captureMoves.add(createCaptureMove(position, dst, neighbor,
								CheckersPieceTypeNoColor.from(this.board.get(neighbor))));
					}
				}
			}
		}

		// Each single jump is played on the board, searched further from its landing cell, and
		// then undone in reverse order. This leaves the board, marks and promotions exactly as
		// they were on entry.
		for (final CheckersPieceMoveExtra move : captureMoves)
		{
			// Every move built above captures exactly one piece, so index 0 is the jumped cell.
			final Cell capturedCell = move.getCapturedCells().get(0);
			final Cell dst = move.getToCell();
			// The piece must stand on dst before recursing, because the deeper search reads the
			// piece and its side from there.
			this.board.move(position, dst);
			this.markCaptured(capturedCell);

			CheckersPiece capturedPiece = null;
			int idx = -1;
			// The removed piece and its board index are saved so put can restore it in the same
			// place.
			if (this.rules.immediateCaptureRemoval)
			{
				capturedPiece = this.board.get(capturedCell);
				idx = this.board.indexOf(capturedCell);
				this.removePiece(capturedCell);
			}
			
			// Short-circuit order means promoteToKing runs only when the rule is on and dst is on
			// the promotion row; the flag is true only if a soldier actually became a king.
			final boolean promotionOccurred = this.rules.promoteDuringCapture
					&& dst.getRow() == this.getPromotionRow(this.currentSide) 
					&& this.promoteToKing(dst, this.currentSide);

			final List<CheckersPieceMoveExtra> newMoves = this.computeCaptureChains(dst);
			for (final CheckersPieceMoveExtra nextMove : newMoves)
			{
				Preconditions.checkState(move.getToCell().equals(nextMove.getFromCell()));
				// Joins this jump to a continuation. For example, jump A to B capturing x, then B
				// to C capturing y, gives A to C with captures [x, y], captured types in the same
				// order, and intermediates [B].
				final CheckersPieceMoveExtra chainedMove = createMoveExtra(
						move.getFromCell(),
						nextMove.getToCell(), 
						MoveCells.concat(move.getCapturedCells(), nextMove.getCapturedCells()), 
						nextMove.isIntermediate(),
						MoveCells.prepend(move.getToCell(), nextMove.getIntermediateCells()),
						MoveCells.concat(move.getCapturedTypes(), nextMove.getCapturedTypes()));
				longestCompatibleChainsSoFar.add(chainedMove);
			}
			// A single jump is kept only when nothing follows it, so a chain that can go on is
			// never offered cut short.
			if (newMoves.isEmpty())
			{
				longestCompatibleChainsSoFar.add(move);
			}
			if (promotionOccurred)
			{
				// Undo the promotion.
				Preconditions.checkState(this.demoteFromKing(dst, this.currentSide));
			}
			
			// Puts the captured piece back before clearing its mark, reversing the order in which
			// the jump was applied.
			if (capturedPiece != null)
			{
				this.board.put(capturedCell, capturedPiece, idx);
			}

			this.unmarkCaptured(capturedCell);

			// Put the piece in the original position
			this.board.move(dst, position);
		}

		return longestCompatibleChainsSoFar;
	}
	
	/**
	 * Demotes only when the cell is on the current side's promotion row and holds a king; the
	 * result says whether it did.
	 */
	private boolean demoteFromKing(
			final Cell cell,
			final GameSide side)
	{
		boolean demotionOccurred;
		if (cell.getRow() == this.getPromotionRow(this.currentSide)
				&& CheckersPieceTypeNoColor.from(this.board.get(cell)) == CheckersPieceTypeNoColor.KING)
		{
			this.board.set(cell, side == GameSide.FIRST ? CheckersPiece.FIRST_SOLDIER : CheckersPiece.SECOND_SOLDIER);
			demotionOccurred = true;
		}
		else
		{
			demotionOccurred = false;
		}
		return demotionOccurred;
	}

	/**
	 * Rebuilds legalMoves in four phases. First it decides whether capturing is compulsory. Then
	 * it generates either capture chains or simple moves for each of the side's pieces. Under
	 * mandatoryMaxCapture it filters by capture count and tie-break rules. Last it appends the
	 * partial chain steps.
	 */
	private void updateLegalMoves()
	{
		boolean hasTo_Capture;
		// Outside a chain, the scan stops at the first own piece that has any single capture
		// available. During a chain, capturing is always compulsory.
		if (!this.inCaptureChain)
		{
			hasTo_Capture = false;
		looking_for_captures:
			for (final Cell cell : this.dimension)
			{
				final CheckersPiece piece = this.board.get(cell);
				if (piece != null && PieceSides.sideOf(piece) == this.currentSide)
				{
					final GameSide otherSide = this.currentSide.opponent();
					boolean hasTo = false;
					final CheckersPieceTypeNoColor pt = CheckersPieceTypeNoColor.from(piece);
					if (pt == CheckersPieceTypeNoColor.SOLDIER)
					{
						for (final Direction direction : this.getDirections(this.currentSide))
						{
							final Cell neighbor = CellMath.step(direction, cell);
							final Cell dst = CellMath.step(direction, neighbor);
							if (this.canJumpTo(neighbor, dst, otherSide))
							{
								hasTo = true;
								break;
							}
						}
					}
					else if (pt == CheckersPieceTypeNoColor.KING)
					{
						for (final Direction direction : kingDirections)
						{
							if (this.rules.flyingKings)
							{
								final Cell capturable = this.findCapturable(otherSide, cell, direction);
								if (capturable != null)
								{
									// Only the cell right behind the found piece is checked.
									// computeCaptureChains starts its landing cells there, so the
									// two agree on whether a capture exists.
									final Cell landing = CellMath.step(direction, capturable);
									if (this.isJumpValid(capturable, landing, otherSide))
									{
										hasTo = true;
										break;
									}
								}
							}
							else
							{
								final Cell neighbor = CellMath.step(direction, cell);
								final Cell dst = CellMath.step(direction, neighbor);
								if (this.canCaptureTo(neighbor, dst, otherSide))
								{
									hasTo = true;
									break;
								}
							}
						}

					}
					if (hasTo)
					{
						hasTo_Capture = true;
						break looking_for_captures;
					}
				}
			}
		}
		else
		{
			hasTo_Capture = true;
		}
		this.mustCapture = hasTo_Capture;

		// Select the next side's pieces and look for piece(s)
		// that have to capture or can move to a new position. 
		// Don't forget to skip those that belong to the other side.
		this.legalMoves.clear();
		for (final Cell cell : this.dimension)
		{
			if (this.inCaptureChain)
			{
				// During a chain only the piece on captureChainCell generates moves.
				if (cell != this.captureChainCell)
				{
					continue;
				}
			}
			final CheckersPiece piece = this.board.get(cell);
			if (piece != null && PieceSides.sideOf(piece) == this.currentSide)
			{
				// When capturing is compulsory, a piece with no capture gets an empty list from
				// computeCaptureChains and adds nothing.
				if (this.mustCapture)
				{
					// Generate just the capture moves for this piece.
					this.legalMoves.addAll(this.computeCaptureChains(cell));
				}
				else
				{
					// Generate just the simple move for this piece.
					final List<CheckersPieceMoveExtra> newMoves = Lists.newArrayList();

					final CheckersPieceTypeNoColor pt = CheckersPieceTypeNoColor.from(piece);
					if (pt == CheckersPieceTypeNoColor.SOLDIER)
					{
						for (final Direction direction : getForwardDirections(this.currentSide))
						{
							// Simple move.
							final Cell dst = CellMath.step(direction, cell);
							if (CellMath.isInside(dst, this.dimension)
									&& this.board.isEmpty(dst))
							{
								newMoves.add(createSimpleMove(cell, dst));
							}
						}
					}
					else if (pt == CheckersPieceTypeNoColor.KING)
					{
						// Kings slide in all four directions, stopping before the first occupied
						// cell or the edge; without flyingKings the loop runs once, giving a
						// single step.
						for (final Direction direction : kingDirections)
						{
							Cell dst = cell;
							do
							{
								dst = CellMath.step(direction, dst);
								if (!CellMath.isInside(dst, this.dimension)
										|| !this.board.isEmpty(dst))
								{
									break;
								}
								newMoves.add(createSimpleMove(cell, dst));
							}
							while (this.rules.flyingKings);
						}
					}
					this.legalMoves.addAll(newMoves);
				}
			}
		}

		// These filters run only under mandatoryMaxCapture. With captures of lengths 1, 2 and 2,
		// only the two 2-capture moves remain. When no move captures, the maximum is 0 and every
		// move is kept.
		if (this.rules.mandatoryMaxCapture)
		{
			// Find the highest number of captures and reduce the set of valid moves down to those that
			// realize that max.
			int maxLen = 0;
			for (final CheckersPieceMoveExtra move : this.legalMoves)
			{
				maxLen = Math.max(maxLen, move.getNumCaptures());
			}
			final int finalMax = maxLen; 
			this.legalMoves = ImmutableList.copyOf(FluentIterable.from(this.legalMoves).filter(cm -> cm.getNumCaptures() == finalMax));
			
			// Keeps only king-started captures when any exist; otherwise the list is left as it
			// was.
			if (this.rules.preferCapturingWithKing)
			{
				final List<CheckersPieceMoveExtra> captureMovesWithKings = Lists.newArrayList();
				for (final CheckersPieceMoveExtra move : this.legalMoves)
				{
					if (move.isCaptureMove())
					{
						if (CheckersPieceTypeNoColor.from(this.board.get(move.getFromCell())) == CheckersPieceTypeNoColor.KING)
						{
							captureMovesWithKings.add(move);
						}
					}
				}
				if (!captureMovesWithKings.isEmpty())
				{
					this.legalMoves = captureMovesWithKings;
				}
			}
			
			if (this.rules.maximizeKingCaptures)
			{
				// Keep only the moves that capture the most kings.
				int maxKingsCaptured = 0;
				for (final CheckersPieceMoveExtra cMove : this.legalMoves)
				{
					maxKingsCaptured = Math.max(maxKingsCaptured, cMove.getNumKingCaptures());
				}
				final int finalMaxKings = maxKingsCaptured;
				this.legalMoves = ImmutableList.copyOf(FluentIterable.from(this.legalMoves).filter(cm -> cm.getNumKingCaptures() == finalMaxKings));
			}
			
			// Finds the earliest position at which any move captures a king and keeps the moves
			// whose first king capture is at that position. For example, types [SOLDIER, KING] and
			// [KING, SOLDIER] give earliest index 0, so only the second move is kept. The 10000
			// sentinel means no king is captured, and then the list is left unchanged.
			if (this.rules.captureKingsFirst)
			{
				int earliestKingIdx = 10000;
				for (final CheckersPieceMoveExtra cMove : this.legalMoves)
				{
					if (cMove.isCaptureMove())
					{
						final int idx = cMove.getCapturedTypes().indexOf(CheckersPieceTypeNoColor.KING);
						if (idx != -1)
						{
							earliestKingIdx = Math.min(earliestKingIdx, idx);
						}
					}
				}
				final List<CheckersPieceMoveExtra> capturingEarliestKingsFirst = Lists.newArrayList();
				if (earliestKingIdx < 10000)
				{
					for (final CheckersPieceMoveExtra cMove : this.legalMoves)
					{
						if (cMove.isCaptureMove())
						{
							if (cMove.getCapturedTypes().indexOf(CheckersPieceTypeNoColor.KING) == earliestKingIdx)
							{
								capturingEarliestKingsFirst.add(cMove);
							}
						}
					}
					this.legalMoves = capturingEarliestKingsFirst;
				}
			}
		}
		
		// For a chain with n captures there are n - 1 intermediate cells. Each prefix becomes an
		// intermediate move from the origin to the i-th intermediate cell, carrying the first i +
		// 1 captures. For A to C via B capturing [x, y], this adds A to B capturing [x]. A prefix
		// shared by several chains is added once per chain.
		final List<CheckersPieceMoveExtra> accumulatedChainsToAppend = Lists.newArrayList();
		{
			for (final CheckersPieceMoveExtra move : this.legalMoves)
			{
				if (move.isCaptureMove())
				{
					final int numIntermediates = move.getIntermediateCells().size();
					// Each jump captures one piece, so intermediates plus one must equal the
					// capture count.
					Preconditions.checkState(numIntermediates + 1 == move.getNumCaptures());
					final List<Cell> partialCapturedCells = Lists.newArrayList();
					final List<CheckersPieceTypeNoColor> partialCaptureTypes = Lists.newArrayList();
					final List<Cell> partialIntermediates = Lists.newArrayList();
					for (int i = 0; i < numIntermediates; ++i)
					{
						partialCapturedCells.add(move.getCapturedCells().get(i));
						partialCaptureTypes.add(move.getCapturedTypes().get(i));
						final Cell intermediate = move.getIntermediateCells().get(i);

						// Fresh copies are passed because the partial lists keep growing in later
						// iterations.
						final CheckersPieceMoveExtra partialMove = createMoveExtra(
								move.getFromCell(), intermediate,
								Lists.newArrayList(partialCapturedCells), true,
								Lists.newArrayList(partialIntermediates),
								Lists.newArrayList(partialCaptureTypes));
						
						accumulatedChainsToAppend.add(partialMove);
						partialIntermediates.add(intermediate);
					}
				}
			}
		}
		this.legalMoves = MoveCells.concat(this.legalMoves, accumulatedChainsToAppend);
	}

	@Override
	public final GameOutcome getResult()
	{
		// A chain in progress is never a final position.
		if (this.inCaptureChain)
		{
			return GameOutcome.undecided();
		}
		// The side to move loses when it has no legal move or no pieces left; otherwise the game
		// is undecided.
		if (!this.legalMoves.isEmpty())
		{
			int count = 0;
			final GameSide side = this.currentSide;
			for (final Cell cell : this.dimension)
			{
				final CheckersPiece p = this.board.get(cell);
				if (p != null && PieceSides.sideOf(p) == side)
				{
					++count;
				}
			}
			if (count != 0)
			{
				return GameOutcome.undecided();
			}
		}
		return GameOutcome.winner(this.currentSide.opponent());
	}

	@Override
	public final GameSide getCurrentSide()
	{
		return this.currentSide;
	}

	@Override
	public final CheckersPieceMoveExtra findMatchingMove(
			final CheckersPieceMove m)
	{
		CheckersPieceMoveExtra move;
		// A UI move gives only start and end cells. A one-step match is preferred, such as a
		// partial chain step. Otherwise the first match is used, but null is returned if the
		// candidates follow different paths, since the intended path cannot be told apart.
		if (m.isUiMove())
		{
			final List<CheckersPieceMoveExtra> moves = ImmutableList.copyOf(FluentIterable.from(this.legalMoves)
					.filter(cm -> cm.getFromCell().equals(m.getFromCell()) && cm.getToCell().equals(m.getToCell())));
			if (moves.isEmpty())
			{
				move = null;
			}
			else
			{
				// prefer a move that consists of a single step
				final List<CheckersPieceMoveExtra> singleStepMoves = ImmutableList.copyOf(FluentIterable.from(moves).filter(q -> q.getNumMoves() == 1));
				// if there is none, take the first move
				if (singleStepMoves.isEmpty())
				{
					move = moves.get(0);

					// if the matching moves take different paths, return null
					// (we can't know which of these the user intended to push)
					for (final CheckersPieceMoveExtra cm : moves)
					{
						if (!cm.getIntermediateCells().equals(move.getIntermediateCells()))
						{
							return null;
						}
					}
				}
				else
				{
					// if there is one, return it.
					move = singleStepMoves.get(0);
				}
			}
		}
		else
		{
			// Other moves must also match the intermediate cells exactly; the first such legal
			// move is returned, or null.
			move = Iterables.getFirst(ImmutableList.copyOf(FluentIterable.from(this.legalMoves).filter((final CheckersPieceMoveExtra cm) -> {
				return cm.getFromCell().equals(m.getFromCell())
						&& cm.getToCell().equals(m.getToCell())
						&& cm.getIntermediateCells().equals(m.getIntermediateCells());
			})), null);
		}
		return move;
	}

	@Override
	public final void reset()
	{
		if (this.boardLayout != null)
		{
			final Dimension boardDimension = this.board.getDimension();
			final int numberOfRows = boardDimension.getNumberOfRows();
			final BoardBuilder<CheckersPiece> builder = new BoardBuilder<>(boardDimension);
			// Rows are listed from the top, so on an 8-row board row 7 reads boardLayout[0] and
			// row 0 reads boardLayout[7]; each character is mapped to a piece by the setup's
			// charMapper.
			for (final Cell cell : boardDimension)
			{
				// The layout lists the rows from the top of the board down.
				builder.set(cell, this.boardSetup.charMapper.fromChar(this.boardLayout[numberOfRows - 1 - cell.getRow()].charAt(cell.getColumn())));
			}
			BoardLoader.fill(this.board, builder);
			this.currentSide = this.startingSide;
		}
		else
		{
			final StartingLayout layout = new StartingLayout(this.board.getDimension(), this.rules.rowsPerSide,
					this.rules.primaryParity);
			final BoardBuilder<CheckersPiece> builder = new BoardBuilder<>(layout.dimension);
			for (final Cell cell : layout.dimension)
			{
				// Rows counted from the top of the board.
				final Cell flipped = Cell.of(layout.dimension.getNumberOfRows() - 1 - cell.getRow(), cell.getColumn());
				final int numberOfRows = layout.dimension.getNumberOfRows();
				CheckersPiece piece;
				if (flipped.getRow() < layout.rowsPerSide)
				{
					// With primaryParity, top-counted row 0 uses odd columns and row 1 even
					// columns, alternating; clearing primaryParity swaps the two.
					int parity = 1 - flipped.getRow() % 2;
					if (!layout.primaryParity)
					{
						parity = 1 - parity;
					}
					piece = flipped.getColumn() % 2 == parity ? CheckersPiece.SECOND_SOLDIER : null;
				}
				else if (flipped.getRow() >= numberOfRows - layout.rowsPerSide)
				{
					// Parity counts from the bottom row, so the bottom row uses even columns under
					// primaryParity.
					int parity = (numberOfRows - 1 - flipped.getRow()) % 2;
					if (!layout.primaryParity)
					{
						parity = 1 - parity;
					}
					piece = flipped.getColumn() % 2 == parity ? CheckersPiece.FIRST_SOLDIER : null;
				}
				else
				{
					piece = null;
				}
				builder.set(cell, piece);
			}
			BoardSetup.fill(this.board, builder);
			this.currentSide = GameSide.FIRST;
		}
		// Clears every deferred-capture mark; with immediate removal this does nothing.
		for (final Cell cell : this.dimension)
		{
			this.unmarkCaptured(cell);
		}
		this.inCaptureChain = false;
		this.captureChainCell = null;
		this.moveHistory	.clear();
		this.moveHistoryStates.clear();
		// The new position needs its moves computed before the game can be played.
		this.updateLegalMoves();
	}

	private void removePiece(
			final Cell cell)
	{
		this.board.remove(cell);
	}

	private boolean reachesPromotionRow(
			final CheckersPieceMoveExtra move)
	{
		boolean result = false;
		final int promotionRow = this.getPromotionRow(this.currentSide);
		// With promoteDuringCapture, a move promotes if any of its ending cells is on the
		// promotion row, even mid-chain. Otherwise only a move that finishes the turn on that row
		// promotes.
		if (this.rules.promoteDuringCapture)
		{
			for (final Cell cell : move.getEndingCells())
			{
				if (cell.getRow() == promotionRow)
				{
					result = true;
					break;
				}
			}
		}
		else
		{
			if (!move.isIntermediate())
			{
				result = move.getToCell().getRow() == promotionRow;
			}
		}
		return result;
	}

	/**
	 * Finds the legal move that matches the given move and puts the piece from
	 * move.getFrom() to move.getTo() and removes the opponent's piece from
	 * move.getCaptured() if such exists. Updates the list of legal moves.
	 */
	private void executeMove(
			final CheckersPieceMove move)
	{
		final CheckersPieceMoveExtra moveEx = this.findMatchingMove(move);

		// Save start positions.
		this.moveHistory.add(moveEx);
		// The snapshot is taken before any change, so undo returns to the position before this
		// move.
		this.moveHistoryStates.add(new CheckersGame(this));

		// A chain can end on the cell it started from; then the piece stays put.
		if (!moveEx.getToCell().equals(moveEx.getFromCell()))
		{
			this.board.move(moveEx.getFromCell(), moveEx.getToCell());
		}

		// Clear the removed piece or mark it pending removal.
		for (final Cell cell : moveEx.getCapturedCells())
		{
			if (this.rules.immediateCaptureRemoval)
			{
				this.removePiece(cell);
			}
			else
			{
				// With deferred removal, a partial step only marks its captures, so they stay on
				// the board and block further jumps. A finishing step removes its own captures,
				// and earlier marked ones are removed below.
				if (moveEx.isIntermediate())
				{
					this.markCaptured(cell);
				}
				else
				{
					this.removePiece(cell);
					this.unmarkCaptured(cell);
				}
			}
		}

		if (!moveEx.isIntermediate())
		{ 
			if (moveEx.isCaptureMove()
					&& !this.rules.immediateCaptureRemoval)
			{
				// Removes the pieces marked by earlier partial steps of this chain, which the
				// finishing move's captured cells do not include.
				for (final Cell cell : this.dimension)
					if (this.pendingCaptures.isMarked(cell))
					{
						this.removePiece(cell);
						this.unmarkCaptured(cell);
					}
			}
			this.inCaptureChain		= false;
			this.captureChainCell	= null;
			// Promotion is checked after captures are cleared and before the turn passes, so the
			// mover's side decides the promotion row.
			if (this.reachesPromotionRow(moveEx))
			{
				this.promoteToKing(moveEx.getToCell(), this.currentSide);
			}
			this.currentSide = this.currentSide.opponent();
		}
		else
		{
			// The turn stays with the same side, and the next move list is limited to the piece on
			// its landing cell.
			this.inCaptureChain = true;
			this.captureChainCell = moveEx.getToCell();
			if (this.reachesPromotionRow(moveEx))
			{
				this.promoteToKing(moveEx.getToCell(), this.currentSide);
			}
		}

		this.updateLegalMoves();
	}

	@Override
	public final List<CheckersPieceMove> getMoveHistory()
	{
		// Returns a fresh list on each call, including partial chain steps as separate entries.
		final List<CheckersPieceMove> nonExtraMoves = new ArrayList<>();
		for (final CheckersPieceMoveExtra moveEx : this.moveHistory)
		{
			nonExtraMoves.add(moveEx);
		}
		return nonExtraMoves;
	}

	@Override
	public final boolean undo()
	{
		boolean wasUndoed;
		// Each call reverts one executeMove, so a chain played one jump at a time takes one undo
		// per jump. It throws if history has entries but no snapshots, as in a game built by the
		// copy constructor.
		if (!this.moveHistory.isEmpty())
		{
			this.moveHistory.remove(this.moveHistory.size() - 1);
			final List<CheckersGame> states = this.moveHistoryStates;
			if (states.isEmpty())
			{
				throw new NoSuchElementException();
			}
			final CheckersGame prev = Iterables.getLast(states);
			this.moveHistoryStates.remove(this.moveHistoryStates.size() - 1);

			// Copies are taken from the snapshot, so later moves cannot alter it.
			this.board			= prev.board.copy();
			this.pendingCaptures= prev.pendingCaptures.copy();
			this.currentSide	= prev.currentSide;
			this.mustCapture = prev.mustCapture;
			this.inCaptureChain	= prev.inCaptureChain;
			this.legalMoves		= new ArrayList<>(prev.legalMoves);
			this.captureChainCell	= prev.captureChainCell;
			wasUndoed = true;
		}
		else
		{
			wasUndoed = false;
		}
		return wasUndoed;
	}

	@Override
	public final List<ScoredMove> getEdges() 
	{
		throw new UnsupportedOperationException("Use an edgeGenerator instead.");
	}

	@Override
	public final void applyEdge(
			final ScoredMove edge)
	{
		// The edge must be a CheckersPieceMove, since it goes through the same matching and
		// execution as applyMove.
		this.executeMove((CheckersPieceMove) edge);
	}

	@Override
	public final void rewind()
	{
		// Reverts one move and ignores whether anything was undone.
		this.undo();
	}

}
