/*
 * Immutable name and country of one server in a WireGuard config.
 */
package unified.vpn.sdk;

class WireguardConfigServer {
    final String name;
    final String country;

    WireguardConfigServer(String name, String country) {
        this.name = name;
        this.country = country;
    }
}
