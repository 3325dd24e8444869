/*
 * Credentials reply parsed by Gson in CarrierBackend: username, password and server list, each
 * null when missing from the JSON.
 */
package unified.vpn.sdk;

import java.util.List;

public class PartnerApiCredentials {
    private String username;
    private String password;
    private List<CredentialsServer> servers;

    String getUsername() {
        return username;
    }

    String getPassword() {
        return password;
    }

    List<CredentialsServer> getServers() {
        return servers;
    }
}
