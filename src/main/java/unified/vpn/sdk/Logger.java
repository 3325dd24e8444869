/*
 * Thin tagged wrapper over android.util.Log. verbose formats with String.format, so a bad format
 * string throws IllegalFormatException.
 */
package unified.vpn.sdk;

import android.util.Log;

class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    static Logger create(String tag) {
        return new Logger(tag);
    }

    void error(Throwable throwable) {
        Log.e(tag, "error", throwable);
    }

    void verbose(String format, Object... args) {
        Log.v(tag, String.format(format, args));
    }
}
