/*
 * Hook that may add properties to a JSON config through JsonPatchHelper, given the credentials and
 * the session.
 */
package unified.vpn.sdk;

public interface ConfigPatcher {
    void patch(JsonPatchHelper helper, PartnerApiCredentials credentials, SessionConfig sessionConfig);
}
