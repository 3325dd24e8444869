/*
 * Read-only holder of a result string, with no setter or constructor assigning it.
 */
package unified.vpn.sdk;

class BaseResponse {
    private String result;

    String getResult() {
        return result;
    }
}
