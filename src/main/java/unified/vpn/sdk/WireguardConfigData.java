/*
 * Immutable holder of the login, access token and server list for a WireGuard config. The list is
 * stored as given, not copied, so later changes to it show through.
 */
package unified.vpn.sdk;

import java.util.List;

class WireguardConfigData {
    private final String username;
    private final String password;
    private final String accessToken;
    private final List<WireguardConfigServer> servers;

    WireguardConfigData(String username, String password, String accessToken, List<WireguardConfigServer> servers) {
        this.username = username;
        this.password = password;
        this.accessToken = accessToken;
        this.servers = servers;
    }

    String getUsername() {
        return username;
    }

    String getPassword() {
        return password;
    }

    List<WireguardConfigServer> getServers() {
        return servers;
    }
}
