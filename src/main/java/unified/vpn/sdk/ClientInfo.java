/*
 * Identifies the carrier and the backend base URL that CarrierBackend builds its request URLs
 * from.
 */
package unified.vpn.sdk;

public class ClientInfo {
    final String carrierId;
    final String baseUrl;

    public ClientInfo(String carrierId, String baseUrl) {
        this.carrierId = carrierId;
        this.baseUrl = baseUrl;
    }
}
