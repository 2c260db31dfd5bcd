package com.rensalix.serializable.tile;

/** THE SHAPE OF A BOARD, WHICH ITERATES ITS COORDINATES. */
public interface DimensionType<C extends Coordinate> extends Iterable<C> {
}
