/*
 * Transport kinds a CredentialsRequest can ask for; only WIREGUARD is defined.
 */
package unified.vpn.sdk;

enum ConnectionType {
    WIREGUARD
}
