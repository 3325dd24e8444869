/*
 * Converts between Bundles and JSON with a shared Gson. read parses the start_config string into a
 * SwitcherStartConfig, and getResponse stores the credentials, session and client as JSON strings.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import com.google.gson.Gson;

class SwitcherParametersReader {
    static final String START_CONFIG = "start_config";

    private final Gson gson;

    SwitcherParametersReader(Gson gson) {
        this.gson = gson;
    }

    SwitcherStartConfig read(Bundle extra) {
        // A missing key gives null from getString, and Gson returns null for null input, so the
        // caller gets null.
        return gson.fromJson(extra.getString(START_CONFIG), SwitcherStartConfig.class);
    }

    void getResponse(Bundle bundle, PartnerApiCredentials credentials, SessionConfig sessionConfig,
                     ClientInfo clientInfo, Object extra) {
        bundle.putString("credentials", gson.toJson(credentials));
        bundle.putString("session", gson.toJson(sessionConfig));
        bundle.putString("client", gson.toJson(clientInfo));
    }

    String getConfigPatcher(SessionConfig sessionConfig) {
        return sessionConfig.configPatcher;
    }
}
