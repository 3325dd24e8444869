/*
 * Empty interface with no methods; an anonymous instance satisfies it.
 */
package unified.vpn.sdk;

public interface UnifiedSdkConfigSource {
}
