/*
 * Contract for loading credentials asynchronously through a callback or synchronously through get,
 * for keeping start parameters, and for deriving reporting parameters from extras.
 */
package unified.vpn.sdk;

import android.os.Bundle;

public interface CredentialsSource {
    void load(String start, ConnectionAttemptId connectionAttemptId, Bundle extra,
              Callback<CredentialsResponse> callback);

    CredentialsResponse get(String key, ConnectionAttemptId connectionAttemptId, Bundle extra) throws Exception;

    VpnStartArguments loadStartParams();

    void storeStartParams(VpnStartArguments startParams);

    Bundle getReportingParams(Bundle extra);
}
