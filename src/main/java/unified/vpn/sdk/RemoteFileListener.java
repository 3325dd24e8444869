/*
 * Empty interface with no methods; implementers need supply nothing.
 */
package unified.vpn.sdk;

public interface RemoteFileListener {
}
