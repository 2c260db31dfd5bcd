/*
 * NAMES THE TWO SORT DIRECTIONS, ASCENDING AND DESCENDING.
 */
package com.rensalix.leaderboard;

public enum SortMode {
    ASCENDING,

    DESCENDING;
}
