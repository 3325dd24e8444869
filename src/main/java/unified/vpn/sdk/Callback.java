/*
 * Public callback that receives either a result or a VpnException from an asynchronous operation.
 */
package unified.vpn.sdk;

public interface Callback<T> {
    void success(T result);

    void failure(VpnException error);
}
