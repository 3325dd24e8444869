/*
 * Receives the outcome of one network request: a response body or a PartnerRequestException.
 */
package unified.vpn.sdk;

interface ApiCallback<T> {
    void success(T response);

    void failure(PartnerRequestException error);
}
