/*
 * Empty type with no state; CredentialsSource methods take it as an argument.
 */
package unified.vpn.sdk;

public class ConnectionAttemptId {
}
