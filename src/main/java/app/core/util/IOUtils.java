/*
 * Hands any Closeable to CloseUtils.closeQuietly and adds nothing of its own.
 */
package app.core.util;

import java.io.Closeable;

/** Stream helpers. */
public class IOUtils {

    public static void close(Closeable closeable) {
        CloseUtils.closeQuietly(closeable);
    }
}
