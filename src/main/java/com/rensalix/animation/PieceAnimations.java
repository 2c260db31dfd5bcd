/*
 * Each method returns a Step for one piece id instead of acting at once, so the caller decides
 * when the animation runs.
 */
package com.rensalix.animation;

import com.rensalix.sequence.Step;

/**
 * The steps that animate the piece with the given id on the board.
 */
public interface PieceAnimations<P, C> {

    Step move(int pieceId, C cell);

    Step remove(int pieceId);

    Step fadeOut(int pieceId);

    Step promote(int pieceId, P piece);

}
