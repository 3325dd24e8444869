/*
 * Shape of the start_config JSON: session settings, client info and optional credentials extras.
 * Fields absent from the JSON stay null.
 */
package unified.vpn.sdk;

import java.util.Map;

class SwitcherStartConfig {
    private SessionConfig sessionConfig;
    private ClientInfo clientInfo;
    private Map<String, String> credentialsExtras;

    SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    ClientInfo getClientInfo() {
        return clientInfo;
    }

    Map<String, String> getCredentialsExtras() {
        return credentialsExtras;
    }
}
