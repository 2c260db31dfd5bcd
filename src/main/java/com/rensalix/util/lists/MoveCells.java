/*
 * Small list helpers that always build a fresh ArrayList and leave their inputs as they were.
 */
package com.rensalix.util.lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins lists of cells, moves and captured types. Each result is a new list.
 */
public final class MoveCells {

    public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
        // Copies first, then appends second, so concat([a, b], [c]) gives [a, b, c].
        List<T> result = new ArrayList<>(first);
        result.addAll(second);
        return result;
    }

    public static <T> List<T> prepend(T head, List<? extends T> tail) {
        List<T> result = new ArrayList<>();
        result.add(head);
        result.addAll(tail);
        return result;
    }

    public static boolean isSingleton(List<?> list) {
        // True only for exactly one element; an empty list gives false.
        return list.size() == 1;
    }
}
