/*
 * Failure of a network request. The only factory, unexpected, wraps any cause, as SdkNetworkLayer
 * does for IO errors.
 */
package unified.vpn.sdk;

public class PartnerRequestException extends VpnException {
    private PartnerRequestException(Throwable cause) {
        super(cause);
    }

    static PartnerRequestException unexpected(Throwable cause) {
        return new PartnerRequestException(cause);
    }
}
