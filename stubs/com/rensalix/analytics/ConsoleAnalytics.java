package com.rensalix.analytics;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it prints each event it is sent.
 */
public final class ConsoleAnalytics implements Analytics {

    @Override
    public void sendEvent(String category, String action) {
        System.out.println("analytics: " + category + " " + action);
    }

    @Override
    public void sendEvent(String category, String action, long value) {
        System.out.println("analytics: " + category + " " + action + " " + value);
    }
}
