/*
 * Produces WireGuard credentials for the VPN switcher. load reads a start config from the extras
 * bundle and asks the carrier backend for WireGuard credentials for the session's location,
 * profile, DNS and extras. prepareCreds then, on this instance's own single thread, maps the
 * returned servers to address and country nodes. It serializes username, password, access token
 * and nodes as WireguardConfigData JSON, the shape PartnerWireguardApi.connect parses, and applies
 * a config patcher when one exists. The result, with parameter bundles and a 60 second timeout,
 * goes to the callback. The other interface methods keep no state and return null, nothing or an
 * empty bundle.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.bolts.Task;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WireguardCredentialsSource implements CredentialsSource {

    private final @NonNull Context context;
    /**
     * prepareCreds bodies for this instance run one at a time on this single thread, away from the
     * thread that completed the backend call.
     */
    private final @NonNull Executor executor = Executors.newSingleThreadScheduledExecutor();
    private final @NonNull SwitcherParametersReader switcherParametersReader;
    private final @NonNull CarrierBackend backend;
    private final @NonNull AccessTokenRepository accessTokenRepository;

    private final @NonNull Gson gson;

    public WireguardCredentialsSource(@NonNull Context context,
                                      @NonNull ClientInfo clientInfo,
                                      @NonNull RemoteFileListener remoteFileListener,
                                      @NonNull UnifiedSdkConfigSource sdkConfigSource) {
        super();
        this.context = context;
        gson = DepsLocator.instance().provide(Gson.class);

        // The client info is passed as an extra so that the backend and token repository are
        // provided for this client.
        Map<String, Object> extras = new HashMap<>();
        extras.put("client", clientInfo);
        backend = DepsLocator.instance().provide(CarrierBackend.class, extras);
        accessTokenRepository = DepsLocator.instance().provide(AccessTokenRepository.class, extras);
        switcherParametersReader = DepsLocator.instance().provide(SwitcherParametersReader.class);
    }

    @NonNull
    private Task<CredentialsResponse> prepareCreds(@NonNull SwitcherStartConfig startConfig,
                                                   @NonNull Task<PartnerApiCredentials> task) {
        // A backend error is passed on as is; the conversion below is only scheduled when the call
        // did not fault.
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        }
        return Task.call(() -> {
            PartnerApiCredentials creds = ObjectHelper.requireNonNull(task.getResult());
            List<WireguardConfigServer> nodes = new ArrayList<>();
            List<CredentialsServer> servers = creds.getServers();
            for (CredentialsServer server : servers) {
                nodes.add(new WireguardConfigServer(
                        server.getAddress(),
                        server.getCountry()
                ));
            }
            Bundle customParams = new Bundle();
            // customParams and clientData are filled by identical calls into two distinct bundles,
            // so they start with the same content but are separate objects.
            switcherParametersReader.getResponse(customParams, creds, startConfig.getSessionConfig(), startConfig.getClientInfo(), null);
            Bundle clientData = new Bundle();
            switcherParametersReader.getResponse(clientData, creds, startConfig.getSessionConfig(), startConfig.getClientInfo(), null);
            Bundle trackingParams = new Bundle();
            // Tracking only records the session's transport name under server_protocol.
            trackingParams.putString("server_protocol", startConfig.getSessionConfig().getTransport());
            WireguardConfigData data = new WireguardConfigData(
                    creds.getUsername(),
                    creds.getPassword(),
                    accessTokenRepository.getAccessToken(),
                    nodes
            );
            String json = gson.toJson(data);
            JsonPatchHelper jsonPatchHelper = new JsonPatchHelper(json);

            ConfigPatcher patcher = SwitchableCredentialsSource.createPatcher(
                    context,
                    switcherParametersReader.getConfigPatcher(startConfig.getSessionConfig())
            );
            // createPatcher can return null, in which case the unpatched JSON is used as the
            // config.
            if (patcher != null) {
                patcher.patch(jsonPatchHelper, creds, startConfig.getSessionConfig());
                json = jsonPatchHelper.getPatched();
            }
            return CredentialsResponse.newBuilder()
                    .setClientData(clientData)
                    .setConfig(json)
                    .setCustomParams(customParams)
                    .setTrackingData(trackingParams)
                    .setConnectionTimeout((int) TimeUnit.SECONDS.toMillis(60))
                    .setVpnParams(startConfig.getSessionConfig().getVpnParams())
                    .build();
        }, executor);
    }

    @NonNull
    private Task<CredentialsResponse> loadCreds(@NonNull SwitcherStartConfig startConfig) {
        SessionConfig config = startConfig.getSessionConfig();
        CredentialsRequest request = new CredentialsRequest.Builder()
                .withConnectionType(ConnectionType.WIREGUARD)
                .withLocation(config.getLocation(), config.getLocationProxy())
                .withLocationProfile(config.getLocationProfile())
                .withExtras(startConfig.getCredentialsExtras())
                .withCustomDns(config.getNodeCustomDns())
                .withUserDns(config.getNodeUserDns())
                .build();

        // continueWithTask hands both successful and failed backend tasks to prepareCreds, which
        // is where the failure check happens.
        return backend.credentials(startConfig.getSessionConfig().getApiAnalyticsExtrasBundle(), request)
                .continueWithTask(task -> prepareCreds(startConfig, task));
    }

    public void preloadCredentials(@NonNull String start,
                                   @NonNull Bundle extra) {
        // do nothing here
    }

    @Override
    public void load(
            @NonNull String start,
            @NonNull ConnectionAttemptId connectionAttemptId,
            @NonNull Bundle extra,
            @NonNull Callback<CredentialsResponse> callback) {
        // The start config comes entirely from the extra bundle; the start string and connection
        // attempt id are not used.
        SwitcherStartConfig startConfig = switcherParametersReader.read(extra);
        loadCreds(startConfig)
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        // Any error, from the backend or from prepareCreds, is cast to
                        // VpnException before it reaches the callback.
                        callback.failure(VpnException.cast(task.getError()));
                    } else {
                        callback.success(ObjectHelper.requireNonNull(task.getResult()));
                    }
                    // The continuation's value is unused; the outcome is delivered only through
                    // the callback.
                    return null;
                });
    }

    /**
     * Credentials are delivered only through load; this synchronous lookup always returns null.
     */
    @Override
    public @Nullable CredentialsResponse get(
            @NonNull String key,
            @NonNull ConnectionAttemptId connectionAttemptId,
            @NonNull Bundle extra) throws Exception {
        return null;
    }

    @Override
    public @Nullable
    VpnStartArguments loadStartParams() {
        return null;
    }

    @Override
    public void storeStartParams(@Nullable VpnStartArguments startParams) {

    }

    @Override
    public @NonNull Bundle getReportingParams(@NonNull Bundle extra) {
        // Returns the shared empty Bundle, so this source adds no reporting parameters.
        return Bundle.EMPTY;
    }
}
