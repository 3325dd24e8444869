/*
 * Empty class with no fields, passed through the CredentialsSource start-parameter methods.
 */
package unified.vpn.sdk;

public class VpnStartArguments {
}
