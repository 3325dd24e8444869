/*
 * Blocking WireGuard session calls. connect returns a connection config for a client public key,
 * while disconnect and status pings take the session's custom params. Failures surface as
 * IOException.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.io.IOException;

interface WireguardApi {
    WireguardConnectConfig connect(String config, Bundle clientTransportConfig, String publicKey) throws IOException;

    void disconnect(String config, Bundle clientTransportConfig, Bundle customParams, String publicKey,
                    String tag) throws IOException;

    void pingConnectionStatus(String config, Bundle clientTransportConfig, Bundle customParams,
                              String publicKey, String tag) throws IOException;
}
