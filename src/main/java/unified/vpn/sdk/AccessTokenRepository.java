/*
 * Holds one shared access token; volatile makes each set visible to readers on other threads.
 */
package unified.vpn.sdk;

class AccessTokenRepository {
    private volatile String accessToken;

    String getAccessToken() {
        return accessToken;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
