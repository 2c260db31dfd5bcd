/*
 * Abstracts a drawn grid: callers ask a cell's screen position and the common cell size, add
 * actors, and register layout listeners.
 */
package com.rensalix.grid;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A grid of cells on the screen that actors can be placed on.
 */
public interface CellGrid<P, C, D> {

    Vector2 getCellPosition(C cell);

    Vector2 getCellSize();

    void addActor(Actor actor);

    void addLayoutListener(Runnable listener);

}
