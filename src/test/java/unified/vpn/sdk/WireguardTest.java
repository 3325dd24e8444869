package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unified.vpn.sdk.WireguardTransportException.WIREGUARD_CONNECT_ERROR;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unified.vpn.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WireguardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubServer server =
            new StubServer(Map.of("us", List.of("127.0.0.2", "127.0.0.1"), "de", List.of("localhost")));
    /**
     * Uses the server's client, which allows one request at a time, so api calls queue behind each
     * other.
     */
    private final PartnerWireguardApi api =
            new PartnerWireguardApi(new Gson(), new ReportUrlPrefs(context), new SdkNetworkLayer(server.client()));

    /**
     * Declared so that the server field's initializer may throw IOException.
     */
    public WireguardTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The example: the four calls as a host app joins them. */
    @Test
    public void example() throws Exception {
        // Stored in the process-wide DepsLocator, so CarrierBackend sends it as access_token.
        DepsLocator.instance().provide(AccessTokenRepository.class).setAccessToken("token-of-the-user"); // signed in
        CredentialsResponse credentials = load("us", null);
        String config = credentials.config;
        System.out.println("credentials: " + config);
        assertTrue(config.matches(".*\"token-of-the-user\".*\"127.0.0.2\".*\"127.0.0.1\".*"));
        assertEquals("wireguard", credentials.trackingData.getString("server_protocol"));

        Bundle transportConfig = new Bundle();
        // The assertion expects 60, which matches min(60, 600/2) from WireguardDelayCalculator
        // with the server's ttl of 600.
        transportConfig.putInt("transport:ping:delay", 60);
        WireguardConnectConfig connected = api.connect(config, transportConfig, "client-key");
        Bundle session = connected.customParams;
        String connection = "session " + session.getString(PartnerWireguardApi.SESSION_ID) + " on "
                + session.getString(PartnerWireguardApi.URL) + ", ping every " + connected.pingDelay + " s";
        System.out.println("connected: " + connection);
        assertTrue(connection.endsWith(" on 127.0.0.1, ping every 60 s"));

        api.pingConnectionStatus(config, transportConfig, session, "client-key", "example");
        System.out.println("ping: connection alive");
        // The server drops the session, and every later request for it is answered with
        // SESSION_NOT_FOUND, which the test expects to surface as code 2.
        api.disconnect(config, transportConfig, session, "client-key", "example");
        assertEquals(WireguardTransportException.WIREGUARD_CONNECTION_BROKEN,
                code(() -> api.pingConnectionStatus(config, transportConfig, session, "client-key", "example")));
        System.out.println("ping after disconnect: connection broken");
    }

    /**
     * Builds the start_config JSON the way a host would: a session map with transport, location
     * and an optional configPatcher class name, plus the client info. It then waits for the
     * callback.
     */
    private CredentialsResponse load(String location, String configPatcher) throws Exception {
        ClientInfo clientInfo = new ClientInfo("example-carrier", server.baseUrl());
        // A HashMap, because Map.of is immutable and configPatcher may be added to it.
        Map<String, String> session = new HashMap<>(Map.of("transport", "wireguard", "location", location));
        if (configPatcher != null) {
            session.put("configPatcher", configPatcher);
        }
        Bundle extra = new Bundle();
        extra.putString(SwitcherParametersReader.START_CONFIG,
                new Gson().toJson(Map.of("sessionConfig", session, "clientInfo", clientInfo)));
        CompletableFuture<CredentialsResponse> result = new CompletableFuture<>();
        new WireguardCredentialsSource(context, clientInfo, new RemoteFileListener() { }, new UnifiedSdkConfigSource() { })
                .load("example", new ConnectionAttemptId(), extra, new Callback<CredentialsResponse>() {
                    @Override
                    public void success(CredentialsResponse response) {
                        result.complete(response);
                    }

                    @Override
                    public void failure(VpnException error) {
                        result.completeExceptionally(error);
                    }
                });
        // Rethrows a callback failure wrapped in ExecutionException, and throws TimeoutException
        // if nothing arrives within 20 s.
        return result.get(20, TimeUnit.SECONDS);
    }

    private static int code(ThrowingRunnable call) {
        // Returns the code of the WireguardTransportException the call must throw; no exception,
        // or another type, fails the test.
        return assertThrows(WireguardTransportException.class, call).code;
    }

    /**
     * Public and static with a public Context constructor, because createPatcher loads it by name
     * through that exact constructor.
     */
    public static class Patcher implements ConfigPatcher {
        public Patcher(Context context) {
        }

        @Override
        public void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig) {
            // Adds patchedFor with the session's location, which the de test then finds in the
            // config.
            helper.put("patchedFor", sessionConfig.getLocation());
        }
    }

    @Test
    public void sessionWithPatcherGetsPatchedConfigOfItsLocation() throws Exception {
        String config = load("de", Patcher.class.getName()).config;
        // Expects the de server list as name/country pairs, with the patched key after it.
        assertTrue(config, config.matches(".*\\[\\{\"name\":\"localhost\",\"country\":\"de\"}].*\"patchedFor\":\"de\".*"));
    }

    @Test
    public void unreachableBackendFailsTheCallback() {
        // Stopped before loading, so the request cannot connect; the test expects the failure to
        // reach the callback as a VpnException.
        server.stop();
        assertTrue(assertThrows(ExecutionException.class, () -> load("us", null)).getCause() instanceof VpnException);
    }

    @Test
    public void unreadableConfigAndNoReachableHostAreConnectErrors() {
        assertEquals(WIREGUARD_CONNECT_ERROR, code(() -> api.connect("not a config", new Bundle(), "client-key")));
        String config = "{\"servers\":[{\"name\":\"127.0.0.2\"},{\"name\":\"127.0.0.3\"}]}";
        assertEquals(WIREGUARD_CONNECT_ERROR, code(() -> api.connect(config, new Bundle(), "client-key")));
    }

    @Test
    public void sessionOverItsTrafficIsTrafficExceed() throws Exception {
        String config = load("us", null).config;
        Bundle session = api.connect(config, new Bundle(), "client-key").customParams;
        // Marks the session so the server answers SESSION_TRAFFIC_EXCEED, which the test expects
        // as code 3.
        server.exceedTraffic(session.getString(PartnerWireguardApi.SESSION_ID));
        assertEquals(WireguardTransportException.WIREGUARD_TRAFFIC_EXCEED,
                code(() -> api.pingConnectionStatus(config, new Bundle(), session, "client-key", "test")));
    }

    @Test
    public void rotatorWrapsAroundAndKeepsTheLastGoodHost() {
        RoundRobinUrlRotator rotator = new RoundRobinUrlRotator(new ReportUrlPrefs(context), () -> List.of("a", "b", "c"));
        // Failing the last entry stores index (2+1)%3 = 0, which is a.
        rotator.failure("c", null);
        assertEquals("a", rotator.provide());
        // success pins c even though c has just failed.
        rotator.success("c");
        assertEquals("c", rotator.provide());
    }

    @Test
    public void delayIsTheUsersButAtMostHalfAPositiveTtl() {
        WireguardDelayCalculator calculator = new WireguardDelayCalculator();
        // No user delay gives half the ttl, 900 is capped to 300, and a ttl of 0 leaves the user's
        // 900.
        assertEquals(300, calculator.calculate(600, 0));
        assertEquals(300, calculator.calculate(600, 900));
        assertEquals(900, calculator.calculate(0, 900));
    }
}
