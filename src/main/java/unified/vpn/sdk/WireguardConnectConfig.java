/*
 * Immutable result of a WireGuard connect: endpoint, keys, addresses, ping timing and DNS. It also
 * carries the customParams Bundle that the caller passes back to later pings and disconnects.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;

class WireguardConnectConfig {
    /**
     * The test reads the session id and URL from here under the PartnerWireguardApi keys.
     */
    final Bundle customParams;
    final String id;
    final String serverPublicKey;
    final String internalIp;
    final String connectIp;
    final int connectPort;
    /**
     * No unit is fixed here; the test treats pingDelay as seconds.
     */
    final int keepAlive;
    final int firstPingDelay;
    final int pingDelay;
    final List<String> dns;

    WireguardConnectConfig(Bundle customParams, String id, String serverPublicKey, String internalIp,
                           String connectIp, int connectPort, int keepAlive, int firstPingDelay, int pingDelay,
                           List<String> dns) {
        this.customParams = customParams;
        this.id = id;
        this.serverPublicKey = serverPublicKey;
        this.internalIp = internalIp;
        this.connectIp = connectIp;
        this.connectPort = connectPort;
        this.keepAlive = keepAlive;
        this.firstPingDelay = firstPingDelay;
        this.pingDelay = pingDelay;
        this.dns = dns;
    }
}
