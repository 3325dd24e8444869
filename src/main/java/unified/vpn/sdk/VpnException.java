/*
 * Base SDK error that wraps a cause. cast reuses an existing VpnException, subclasses included,
 * instead of wrapping it twice.
 */
package unified.vpn.sdk;

public class VpnException extends Exception {
    VpnException(Throwable cause) {
        super(cause);
    }

    static VpnException cast(Throwable throwable) {
        return throwable instanceof VpnException ? (VpnException) throwable : new VpnException(throwable);
    }
}
