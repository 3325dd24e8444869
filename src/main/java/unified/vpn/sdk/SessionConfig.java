/*
 * Session settings that a host passes in, parsed by Gson as part of SwitcherStartConfig. The
 * private fields have only getters, and apiAnalyticsExtras starts as an empty map.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Map;

public class SessionConfig {
    private String transport;
    private String location;
    private String locationProxy;
    private String locationProfile;
    private String nodeCustomDns;
    private String nodeUserDns;
    private Map<String, String> vpnParams;
    private Map<String, String> apiAnalyticsExtras = Map.of();
    /**
     * Package-visible so SwitcherParametersReader can read it; holds a ConfigPatcher class name or
     * null.
     */
    String configPatcher;

    String getTransport() {
        return transport;
    }

    String getLocation() {
        return location;
    }

    String getLocationProxy() {
        return locationProxy;
    }

    String getLocationProfile() {
        return locationProfile;
    }

    String getNodeCustomDns() {
        return nodeCustomDns;
    }

    String getNodeUserDns() {
        return nodeUserDns;
    }

    Map<String, String> getVpnParams() {
        return vpnParams;
    }

    Bundle getApiAnalyticsExtrasBundle() {
        final Bundle bundle = new Bundle();
        // Builds a fresh Bundle on every call, so callers may change it without touching this
        // config.
        apiAnalyticsExtras.forEach(bundle::putString);
        return bundle;
    }
}
