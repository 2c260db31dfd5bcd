/*
 * Prefixes each line with the name; format follows String.format, so a bad pattern or a missing
 * argument throws.
 */
package com.rensalix.logging;

/**
 * Writes formatted lines to standard output, each behind the name of its class.
 */
public final class Logger {

    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void log(String format, Object... args) {
        System.out.println(name + ": " + String.format(format, args));
    }
}
