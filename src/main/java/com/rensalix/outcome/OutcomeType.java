/*
 * The three kinds of result a GameOutcome can hold; only UNDECIDED means play goes on.
 */
package com.rensalix.outcome;

public enum OutcomeType {
    UNDECIDED,
    WIN,
    DRAW
}
