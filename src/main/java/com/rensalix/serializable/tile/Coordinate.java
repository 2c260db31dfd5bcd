package com.rensalix.serializable.tile;

/** A PLACE ON A BOARD. */
public interface Coordinate {
}
