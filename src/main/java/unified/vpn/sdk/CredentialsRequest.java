/*
 * Body of the credentials POST, which CarrierBackend turns into JSON with Gson. Field names are
 * therefore the JSON keys, and the default Gson from DepsLocator leaves out null fields.
 */
package unified.vpn.sdk;

import java.util.Map;

class CredentialsRequest {
    ConnectionType connectionType;
    String location;
    String locationProxy;
    String locationProfile;
    Map<String, String> extras;
    String customDns;
    String userDns;

    /**
     * Builder extends the request itself, so build returns this same object rather than a copy;
     * changes made after build still reach the built request.
     */
    static class Builder extends CredentialsRequest {
        Builder withConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        Builder withLocation(String location, String locationProxy) {
            this.location = location;
            this.locationProxy = locationProxy;
            return this;
        }

        Builder withLocationProfile(String locationProfile) {
            this.locationProfile = locationProfile;
            return this;
        }

        /**
         * Keeps the caller's map itself, so later edits to that map change what gets sent.
         */
        Builder withExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        Builder withCustomDns(String customDns) {
            this.customDns = customDns;
            return this;
        }

        Builder withUserDns(String userDns) {
            this.userDns = userDns;
            return this;
        }

        CredentialsRequest build() {
            return this;
        }
    }
}
