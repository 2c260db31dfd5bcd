/*
 * Lists the four diagonals with their row and column offsets; ALL holds them in declaration order.
 */
package com.rensalix.geometry;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The four diagonal directions. Up is toward higher rows, so FIRST moves up and SECOND moves down.
 */
public enum Direction {
    UP_LEFT(1, -1),
    UP_RIGHT(1, 1),
    DOWN_LEFT(-1, -1),
    DOWN_RIGHT(-1, 1);

    /**
     * Built once as an immutable list, so callers cannot change its order or contents.
     */
    public static final List<Direction> ALL = ImmutableList.copyOf(values());

    public final Offset offset;

    Direction(int rowOffset, int columnOffset) {
        this.offset = Offset.of(rowOffset, columnOffset);
    }
}
