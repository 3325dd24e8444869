/*
 * Process-wide registry that hands out one shared Gson, AccessTokenRepository,
 * SwitcherParametersReader and SdkNetworkLayer, all created eagerly with the class.
 */
package unified.vpn.sdk;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.OkHttpClient;

class DepsLocator {
    private static final DepsLocator INSTANCE = new DepsLocator();

    private final Gson gson = new Gson();
    private final AccessTokenRepository accessTokenRepository = new AccessTokenRepository();
    private final SwitcherParametersReader switcherParametersReader = new SwitcherParametersReader(gson);
    /**
     * Every CarrierBackend it builds shares this one OkHttpClient.
     */
    private final SdkNetworkLayer networkLayer = new SdkNetworkLayer(new OkHttpClient());

    static DepsLocator instance() {
        return INSTANCE;
    }

    <T> T provide(Class<T> type) {
        return provide(type, Map.of());
    }

    <T> T provide(Class<T> type, Map<String, Object> extras) {
        // Matches the type by identity. CarrierBackend is built fresh on each call from the
        // "client" extra, and without that entry it gets null. Any unmatched type falls to the
        // reader, so cast throws ClassCastException.
        return type.cast(type == CarrierBackend.class
                ? new CarrierBackend((ClientInfo) extras.get("client"), networkLayer)
                : type == Gson.class ? gson
                : type == AccessTokenRepository.class ? accessTokenRepository : switcherParametersReader);
    }
}
