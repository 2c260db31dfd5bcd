/*
 * A SHOW_LEADERBOARD request naming the leaderboard to show as a plain string.
 */
package com.rensalix.events;

public final class LeaderboardEvent extends TypedEvent {

    public final String leaderboard;

    public LeaderboardEvent(String leaderboard) {
        super(GameEventType.SHOW_LEADERBOARD);
        this.leaderboard = leaderboard;
    }
}
