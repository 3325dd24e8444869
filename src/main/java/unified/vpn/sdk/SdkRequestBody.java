/*
 * Wraps an OkHttp body with the application/json type; the JSON string is encoded as UTF-8, and
 * create is the only way to build one.
 */
package unified.vpn.sdk;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class SdkRequestBody {
    final RequestBody body;

    private SdkRequestBody(RequestBody body) {
        this.body = body;
    }

    static SdkRequestBody create(String json) {
        return new SdkRequestBody(RequestBody.create(json, MediaType.get("application/json")));
    }
}
