/*
 * Sends info-level messages under the "ShazamKit" tag only while a static flag is on; the flag is
 * shared by the whole process and starts false, and lazyLog calls the message supplier only when
 * logging is enabled.
 */
package com.sytavio.shazamkit.internal.log;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public final class ShazamKitLogger {
    
    public static final ShazamKitLogger INSTANCE = new ShazamKitLogger();

    private static boolean isLoggingEnabled;

    private ShazamKitLogger() {
    }

    public final void disableLogging() {
        isLoggingEnabled = false;
    }

    public final void enableLogging() {
        isLoggingEnabled = true;
    }

    public static void lazyLog(Function0<String> logFunction) {
        logFunction.getClass();
        if (isLoggingEnabled) {
            Log.i("ShazamKit", logFunction.invoke());
        }
    }
}
