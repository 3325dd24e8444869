/*
 * Requests VPN credentials from the carrier backend. It builds a POST URL from the client's base
 * URL, the carrier id, the shared access token and the analytics extras, then sends the request as
 * JSON through SdkNetworkLayer. The callback is turned into a Task that resolves to parsed
 * PartnerApiCredentials, using the one Gson from DepsLocator for both directions.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import com.anchorfree.bolts.Task;
import com.anchorfree.bolts.TaskCompletionSource;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.HttpUrl;

class CarrierBackend {
    private final ClientInfo clientInfo;
    private final SdkNetworkLayer networkLayer;
    private final Gson gson = DepsLocator.instance().provide(Gson.class);

    CarrierBackend(ClientInfo clientInfo, SdkNetworkLayer networkLayer) {
        this.clientInfo = clientInfo;
        this.networkLayer = networkLayer;
    }

    Task<PartnerApiCredentials> credentials(Bundle analyticsExtras, CredentialsRequest request) {
        // HttpUrl.get throws IllegalArgumentException for a malformed baseUrl, synchronously,
        // before any Task exists. The token is read at call time, so a token set later only
        // affects later calls.
        final HttpUrl.Builder url = HttpUrl.get(clientInfo.baseUrl).newBuilder().addPathSegments("user/credentials")
                .addQueryParameter("carrier_id", clientInfo.carrierId)
                .addQueryParameter("access_token",
                        DepsLocator.instance().provide(AccessTokenRepository.class).getAccessToken());
        // Each Bundle key becomes a query parameter. getString gives null for a non-string value,
        // and a null value adds the key with no value.
        for (String key : analyticsExtras.keySet()) {
            url.addQueryParameter(key, analyticsExtras.getString(key));
        }
        // Bridges the callback API to a Task; the trySet calls ignore a second completion instead
        // of throwing.
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        networkLayer.genericRequest(SdkNetworkLayer.RequestType.POST, url.toString(),
                SdkRequestBody.create(gson.toJson(request)), new HashMap<>(), new ApiCallback<CallbackData>() {
                    @Override
                    public void success(CallbackData response) {
                        source.trySetResult(response.getBody());
                    }

                    @Override
                    public void failure(PartnerRequestException error) {
                        source.trySetError(error);
                    }
                });
        // onSuccess skips parsing when the request failed, so the PartnerRequestException passes
        // through as the task's error.
        return source.getTask().onSuccess(task -> gson.fromJson(task.getResult(), PartnerApiCredentials.class));
    }
}
