/*
 * One server entry of a credentials reply: its address and country, with no setters.
 */
package unified.vpn.sdk;

class CredentialsServer {
    private String address;
    private String country;

    String getAddress() {
        return address;
    }

    String getCountry() {
        return country;
    }
}
