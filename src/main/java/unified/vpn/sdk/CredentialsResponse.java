/*
 * Result a CredentialsSource hands back: a config string, Bundles of client, custom and tracking
 * data, a timeout and VPN parameters. newBuilder and build return the same mutable instance, so
 * setters chain on it and values set after build still show.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Map;

public class CredentialsResponse {
    Bundle clientData;
    String config;
    Bundle customParams;
    Bundle trackingData;
    /**
     * Stays 0 when never set; no unit is fixed here.
     */
    int connectionTimeout;
    Map<String, String> vpnParams;

    static CredentialsResponse newBuilder() {
        return new CredentialsResponse();
    }

    CredentialsResponse setClientData(Bundle clientData) {
        this.clientData = clientData;
        return this;
    }

    CredentialsResponse setConfig(String config) {
        this.config = config;
        return this;
    }

    CredentialsResponse setCustomParams(Bundle customParams) {
        this.customParams = customParams;
        return this;
    }

    CredentialsResponse setTrackingData(Bundle trackingData) {
        this.trackingData = trackingData;
        return this;
    }

    CredentialsResponse setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    CredentialsResponse setVpnParams(Map<String, String> vpnParams) {
        this.vpnParams = vpnParams;
        return this;
    }

    CredentialsResponse build() {
        return this;
    }
}
