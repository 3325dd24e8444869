/*
 * Persists one chosen URL in private SharedPreferences named report_url. getUrl gives null until a
 * URL is set, and setUrl writes asynchronously through apply.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

class ReportUrlPrefs {
    private final SharedPreferences prefs;

    ReportUrlPrefs(Context context) {
        prefs = context.getSharedPreferences("report_url", Context.MODE_PRIVATE);
    }

    String getUrl() {
        return prefs.getString("url", null);
    }

    void setUrl(String url) {
        prefs.edit().putString("url", url).apply();
    }
}
