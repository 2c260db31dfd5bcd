/*
 * Makes a new Logger on every call, named by the class's simple name.
 */
package com.rensalix.logging;

public final class LoggerFactory {

    public Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
