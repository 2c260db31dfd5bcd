package com.rensalix.animation;

/**
 * A board view that animates its pieces.
 */
public interface BoardAnimator<P, C, D> extends PieceAnimations<P, C> {
}
