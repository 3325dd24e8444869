/*
 * IOException with a numeric code: 1 is a connect error, 2 a broken connection, 3 traffic
 * exceeded. The message reads, for example, "WireGuard transport error 2".
 */
package unified.vpn.sdk;

import java.io.IOException;

class WireguardTransportException extends IOException {
    static final int WIREGUARD_CONNECT_ERROR = 1;
    static final int WIREGUARD_CONNECTION_BROKEN = 2;
    static final int WIREGUARD_TRAFFIC_EXCEED = 3;

    final int code;

    WireguardTransportException(int code, Throwable cause) {
        super("WireGuard transport error " + code, cause);
        this.code = code;
    }
}
