/*
 * Writes log lines under one fixed tag to android.util.Log at debug, info, warn or error level.
 * The alias methods only forward to debug, warn or error. Message methods run through format
 * first. The Throwable variants log the throwable's text with its stack trace and skip format.
 */
package app.core.util;

import android.util.Log;

/**
 * Log helper over android.util.Log. Messages with arguments are formatted with String.format;
 * extra arguments without a place in the message are appended.
 */
public class Logger {
    private static final String TAG = "CampusBrowser";

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        // With no arguments the message is logged as is, so a lone "100%" is never parsed as a
        // format.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            String formatted = String.format(message, args);
            // An unchanged result means the message had no placeholder. For example, "loaded" with
            // the argument 3 falls through to appending. A bad format, such as "%d" with a string,
            // throws and falls through the same way.
            if (!formatted.equals(message)) {
                return formatted;
            }
        } catch (Exception ignored) {
            // not a format string
        }
        // Each leftover argument is appended after a space, so the example gives "loaded 3".
        StringBuilder builder = new StringBuilder(message);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        debug(message, args);
    }

    public static void log(String message, Object... args) {
        debug(message, args);
    }

    public static void logDebug(String message, Object... args) {
        debug(message, args);
    }

    public static void logFormat(String message, Object... args) {
        debug(message, args);
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void logWarning(String message, Object... args) {
        warn(message, args);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(String message, Object... args) {
        error(message, args);
    }

    public static void logError(Throwable throwable) {
        error(throwable);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void report(Throwable throwable) {
        error(throwable);
    }
}
