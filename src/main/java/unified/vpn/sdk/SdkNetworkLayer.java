/*
 * Sends one asynchronous HTTP request through OkHttp and reports the outcome to an ApiCallback on
 * OkHttp's dispatcher thread. A 2xx reply becomes success with the body text, and both transport
 * errors and other status codes become failure.
 */
package unified.vpn.sdk;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class SdkNetworkLayer {
    enum RequestType { POST }

    private final OkHttpClient client;

    SdkNetworkLayer(OkHttpClient client) {
        this.client = client;
    }

    void genericRequest(RequestType type, String url, SdkRequestBody body, Map<String, String> headers,
                        ApiCallback<CallbackData> callback) {
        // Headers.of rejects null names or values. type.name() supplies the HTTP method, so each
        // enum constant must be spelled as a method.
        client.newCall(new Request.Builder().url(url).headers(Headers.of(headers)).method(type.name(), body.body)
                .build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failure(PartnerRequestException.unexpected(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, so an error body ends up
                // in the failure message.
                final String answer = response.body().string();
                if (response.isSuccessful()) {
                    callback.success(new CallbackData(answer));
                } else {
                    // A non-2xx reply takes the same path as an IO error, for example "HTTP 404
                    // {...}" wrapped in a PartnerRequestException.
                    onFailure(call, new IOException("HTTP " + response.code() + " " + answer));
                }
            }
        });
    }
}
