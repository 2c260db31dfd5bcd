/*
 * Contract for animating render data, with a callback to run on completion.
 */
package com.rensalix.moveview;

public interface MoveAnimator<RENDER extends RenderData> {
   void animate(RENDER render, Runnable onComplete);
}
