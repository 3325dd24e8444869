/*
 * Gson model of a connect reply. SerializedName maps snake_case keys such as connect_port, and the
 * other fields match by name. Absent numbers read as 0 and absent strings as null.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

class WireguardConnectResponse {
    private String session;
    private int ttl;
    @SerializedName("server_public_key")
    private String serverPublicKey;
    @SerializedName("internal_ip")
    private String internalIp;
    @SerializedName("connect_ip")
    private String connectIp;
    @SerializedName("connect_port")
    private int connectPort;
    @SerializedName("keep_alive")
    private int keepAlive;
    /**
     * A single string here, whereas WireguardConnectConfig keeps a list of DNS entries.
     */
    private String dns;

    String getSession() {
        return session;
    }

    int getTtl() {
        return ttl;
    }

    String getServerPublicKey() {
        return serverPublicKey;
    }

    String getInternalIp() {
        return internalIp;
    }

    String getConnectIp() {
        return connectIp;
    }

    int getConnectPort() {
        return connectPort;
    }

    int getKeepAlive() {
        return keepAlive;
    }

    String getDns() {
        return dns;
    }
}
