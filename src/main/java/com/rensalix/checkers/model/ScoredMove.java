/*
 * The value can be changed so that a search can write scores onto its moves and then sort them.
 */
package com.rensalix.checkers.model;

/**
 * A move carrying the score the search gave it.
 */
public interface ScoredMove {

    int getValue();

    void setValue(int value);

}
