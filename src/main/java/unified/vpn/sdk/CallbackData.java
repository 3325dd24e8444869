/*
 * Immutable wrapper for a response body string, handed to ApiCallback.success by SdkNetworkLayer.
 */
package unified.vpn.sdk;

class CallbackData {
    private final String body;

    CallbackData(String body) {
        this.body = body;
    }

    String getBody() {
        return body;
    }
}
