/*
 * Treats any score of at least 1000000, the evaluator's win value, as a decided win.
 */
package com.rensalix.checkers.evaluation;

public final class WinScores {

    public static boolean isDecisive(int score) {
        return score >= 1000000;
    }

}
