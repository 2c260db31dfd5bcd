/*
 * Plain public fields with no checks: callers set them directly. Only rowsPerSide, primaryParity
 * and soldiersCanCaptureKings start out on or non-zero, and every other flag starts false.
 */
package com.rensalix.checkers.settings;

/**
 * The rules of the game. The defaults are one plain rule set: 8x8 with three rows a side, men move
 * and capture forward only, kings move one square, and capturing is compulsory but need not be the
 * longest.
 */
public final class EvaluationSettings {

    /**
     * The number of rows of soldiers each side starts with; on an 8-row board, 3 leaves the two
     * middle rows empty.
     */
    public int rowsPerSide = 3;
    /** Soldiers stand on the squares whose row and column have the same parity. */
    public boolean primaryParity = true;
    /** Soldiers capture backward as well as forward. */
    public boolean soldiersCaptureBackward;
    /** Soldiers may capture kings. */
    public boolean soldiersCanCaptureKings = true;
    /** Kings move and capture along whole diagonals. */
    public boolean flyingKings;
    /** A flying king lands on the square right behind the piece it captures. */
    public boolean kingStopsAfterCapture;
    /** Captured pieces leave the board at once, not when the chain ends. */
    public boolean immediateCaptureRemoval;
    /** A soldier crossing the far row during a chain is crowned there. */
    public boolean promoteDuringCapture;
    /** Only the chains that capture the most pieces may be played. */
    public boolean mandatoryMaxCapture;
    /** Among those, a capture by a king comes first. */
    public boolean preferCapturingWithKing;
    /** Among those, the chains that capture the most kings. */
    public boolean maximizeKingCaptures;
    /** Among those, the chains that capture a king earliest. */
    public boolean captureKingsFirst;
    /** The evaluator gives no bonus for an enemy man next to a piece. */
    public boolean strictCapture;
    /** The evaluator values kings less. */
    public boolean weakKings;

}
