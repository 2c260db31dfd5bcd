/*
 * Marker type for data that a MoveAnimator can animate.
 */
package com.rensalix.moveview;

public interface RenderData {
}
