/*
 * Tagged SCORE_SUBMITTED, it carries the leaderboard name and the score as a long, both stored as
 * given.
 */
package com.rensalix.events;

public final class ScoreSubmittedEvent extends TypedEvent {

    public final String leaderboardName;
    public final long score;

    public ScoreSubmittedEvent(String leaderboardName, long score) {
        super(GameEventType.SCORE_SUBMITTED);
        this.leaderboardName = leaderboardName;
        this.score = score;
    }
}
