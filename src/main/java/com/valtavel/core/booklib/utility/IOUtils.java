/*
 * Closes a possibly null Closeable and prints any failure from close instead of throwing it.
 */
package com.valtavel.core.booklib.utility;

import java.io.Closeable;

public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
