/*
 * Talks to a partner WireGuard HTTPS API on behalf of the transport. connect parses the JSON
 * config and posts the credentials and client public key to wireguard/connect, trying server hosts
 * in round-robin order. The first successful reply becomes a WireguardConnectConfig whose custom
 * params hold the session id and the host that answered. disconnect and pingConnectionStatus read
 * those two values back to post to wireguard/disconnect and wireguard/update, so they depend on a
 * bundle produced by an earlier connect. Every request goes through performApiCall, which turns
 * the network layer's callback into a bolts Task.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.anchorfree.bolts.Task;
import com.anchorfree.bolts.TaskCompletionSource;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerWireguardApi implements WireguardApi {

    /**
     * Keys shared by the JSON request bodies and the custom params bundle; SESSION_ID and URL are
     * written in connect and read back in disconnect and ping.
     */
    @NonNull
    static final String PASSWORD = "password";
    @NonNull
    static final String USERNAME = "username";
    @NonNull
    static final String CLIENT_PUBLIC_KEY = "client_public_key";
    @NonNull
    static final String SESSION_ID = "session_id";
    @NonNull
    static final String URL = "url";
    /**
     * Result string from wireguard/update that marks the session as over its traffic limit.
     */
    @NonNull
    static final String SESSION_TRAFFIC_EXCEED = "SESSION_TRAFFIC_EXCEED";

    private final @NonNull Gson gson;
    private final @NonNull ReportUrlPrefs reportUrlPrefs;
    private final @NonNull SdkNetworkLayer networkLayer;
    /**
     * Turns the server TTL and the user's ping delay into the single delay value used twice in the
     * connect config.
     */
    private final @NonNull WireguardDelayCalculator delayCalculator = new WireguardDelayCalculator();

    private static final @NonNull Logger LOGGER = Logger.create("SWireGuard");

    public PartnerWireguardApi(@NonNull Gson gson,
                               @NonNull ReportUrlPrefs reportUrlPrefs,
                               @NonNull SdkNetworkLayer networkLayer) {
        this.gson = gson;
        this.reportUrlPrefs = reportUrlPrefs;
        this.networkLayer = networkLayer;
    }

    @NonNull
    @Override
    public WireguardConnectConfig connect(@NonNull String config,
                                          @NonNull Bundle clientTransportConfig,
                                          @NonNull String publicKey) throws IOException {
        try {
            final WireguardConfigData configData = gson.fromJson(config, WireguardConfigData.class);
            final JSONObject connectParams = new JSONObject();
            connectParams.put(PASSWORD, configData.getPassword());
            connectParams.put(USERNAME, configData.getUsername());
            connectParams.put(CLIENT_PUBLIC_KEY, publicKey);
            final List<WireguardConfigServer> servers = configData.getServers();
            // Server names are host names; performApiCall places them in the host part of an https
            // URL.
            final List<String> urls = new LinkedList<>();
            for (WireguardConfigServer server : servers) {
                urls.add(server.name);
            }

            // The rotator gets the host list through a supplier and records each success or
            // failure in reportUrlPrefs, so the order of hosts can depend on earlier outcomes.
            final RoundRobinUrlRotator urlRotator =
                    new RoundRobinUrlRotator(
                            reportUrlPrefs,
                            () -> {
                                return urls;
                            });

            // Makes one attempt per configured server, asking the rotator for the host each time;
            // with an empty server list no attempt is made and the final throw below is reached.
            for (int i = 0; i < servers.size(); i++) {
                final String url = urlRotator.provide();
                try {
                    Task<WireguardConnectResponse> dataTask = getWireguardConnectDataTask(url, connectParams);
                    // Blocks for at most 10 seconds; a call that is still unfinished then has a
                    // null result, so it is recorded as a failure like a faulted one.
                    dataTask.waitForCompletion(10, TimeUnit.SECONDS);
                    if (dataTask.isFaulted() || dataTask.getResult() == null) {
                        urlRotator.failure(url, PartnerRequestException.unexpected(dataTask.getError()));
                    } else {
                        urlRotator.success(url);
                        WireguardConnectResponse wireguardConnectData = ObjectHelper.requireNonNull(dataTask.getResult());
                        int ttl = wireguardConnectData.getTtl();
                        // Bundle.getInt returns 0 when the key is missing, so that is the user
                        // delay passed to the calculator in that case.
                        int usersDefaultDelay = clientTransportConfig.getInt("transport:ping:delay");
                        Bundle customParams = new Bundle();
                        customParams.putString(SESSION_ID, wireguardConnectData.getSession());
                        customParams.putString(URL, url);
                        // The same host is stored twice, under URL for later API calls and under
                        // extra:domain.
                        customParams.putString("extra:domain", url);

                        int delay = delayCalculator.calculate(ttl, usersDefaultDelay);
                        return new WireguardConnectConfig(
                                customParams,
                                UUID.randomUUID().toString(),
                                wireguardConnectData.getServerPublicKey(),
                                wireguardConnectData.getInternalIp(),
                                wireguardConnectData.getConnectIp(),
                                wireguardConnectData.getConnectPort(),
                                wireguardConnectData.getKeepAlive(),
                                delay,
                                delay,
                                Collections.singletonList(wireguardConnectData.getDns())
                        );
                    }
                } catch (Throwable exception) {
                    urlRotator.failure(url, PartnerRequestException.unexpected(exception));
                    LOGGER.error(exception);
                }
            }
        } catch (Throwable e) {
            LOGGER.error(e);
            throw new WireguardTransportException(WireguardTransportException.WIREGUARD_CONNECT_ERROR, e);
        }
        // Reached only after every attempt has failed or when there are no servers, so there is no
        // cause to attach.
        throw new WireguardTransportException(WireguardTransportException.WIREGUARD_CONNECT_ERROR, null);
    }

    @NonNull
    private Task<String> performApiCall(@NonNull String url, @NonNull String method, @NonNull String jsonData) {
        final HttpUrl httpUrl = new HttpUrl.Builder().scheme("https").host(url).addPathSegments(method).build();
        final TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();

        networkLayer.genericRequest(
                SdkNetworkLayer.RequestType.POST,
                httpUrl.toString(),
                SdkRequestBody.create(jsonData),
                new HashMap<>(),
                new ApiCallback<CallbackData>() {
                    @Override
                    public void success(@NonNull CallbackData response) {
                        // trySet leaves the task unchanged if it has already completed, so a
                        // second callback has no effect.
                        taskCompletionSource.trySetResult(response.getBody());
                    }

                    @Override
                    public void failure(@NonNull PartnerRequestException error) {
                        taskCompletionSource.trySetError(error);
                    }
                });
        return taskCompletionSource.getTask();
    }

    @NonNull
    private Task<WireguardConnectResponse> getWireguardConnectDataTask(@NonNull String url,
                                                                       @NonNull JSONObject params) {
        // onSuccess runs the Gson parse only when the call succeeded; a failed call's error passes
        // through to the returned task unchanged.
        return performApiCall(url, "wireguard/connect", params.toString())
                .onSuccess(task -> gson.fromJson(task.getResult(), WireguardConnectResponse.class));
    }

    @Override
    public void disconnect(@NonNull String config, @NonNull Bundle clientTransportConfig,
                           @NonNull Bundle customParams, @NonNull String publicKey,
                           @NonNull String tag) throws IOException {
        try {
            final WireguardConfigData configData = gson.fromJson(config, WireguardConfigData.class);
            final JSONObject connectParams = new JSONObject();
            final String url = customParams.getString(URL);
            final String sessionId = customParams.getString(SESSION_ID);
            connectParams.put(PASSWORD, configData.getPassword());
            connectParams.put(USERNAME, configData.getUsername());
            connectParams.put(SESSION_ID, sessionId);

            // The returned task is not awaited, so this returns before the request finishes and
            // its outcome is not looked at; errors while building the request are only logged.
            performApiCall(url, "wireguard/disconnect", connectParams.toString());

        } catch (Exception e) {
            LOGGER.error(e);
        }
    }

    @Override
    public void pingConnectionStatus(@NonNull String config, @NonNull Bundle clientTransportConfig,
                                     @NonNull Bundle customParams, @NonNull String publicKey,
                                     @NonNull String tag) throws IOException {
        try {
            final WireguardConfigData configData = gson.fromJson(config, WireguardConfigData.class);
            final JSONObject connectParams = new JSONObject();
            final String url = customParams.getString(URL);
            final String sessionId = customParams.getString(SESSION_ID);
            connectParams.put(PASSWORD, configData.getPassword());
            connectParams.put(USERNAME, configData.getUsername());
            connectParams.put(SESSION_ID, sessionId);

            final Task<String> pingTask = performApiCall(url, "wireguard/update", connectParams.toString());
            // Waits up to 10 seconds; a faulted, cancelled or unfinished call is skipped silently
            // by the check below.
            pingTask.waitForCompletion(10, TimeUnit.SECONDS);

            if (!pingTask.isFaulted() && !pingTask.isCancelled() && pingTask.getResult() != null) {
                BaseResponse updateResponse = gson.fromJson(pingTask.getResult(), BaseResponse.class);
                LOGGER.verbose("%s", updateResponse.toString());
                // Both results mean the server no longer holds a live session, so they are
                // reported as a broken connection rather than a traffic limit.
                if ("INTERNAL_SERVER_ERROR".equals(updateResponse.getResult())
                        || "SESSION_NOT_FOUND".equals(updateResponse.getResult())) {
                    throw new WireguardTransportException(WireguardTransportException.WIREGUARD_CONNECTION_BROKEN, null);

                } else if (SESSION_TRAFFIC_EXCEED.equals(updateResponse.getResult())) {
                    throw new WireguardTransportException(WireguardTransportException.WIREGUARD_TRAFFIC_EXCEED, null);
                }
            }

        } catch (JSONException | InterruptedException e) {
            LOGGER.error(e);
        }
    }
}
