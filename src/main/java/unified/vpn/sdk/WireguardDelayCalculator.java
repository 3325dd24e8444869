/*
 * Ping delay: the user's value capped at half a positive ttl, or half the ttl when unset. For
 * example, ttl 600 with user 900 gives 300.
 */
package unified.vpn.sdk;

class WireguardDelayCalculator {
    int calculate(int ttl, int usersDefaultDelay) {
        if (usersDefaultDelay <= 0) {
            return ttl / 2;
        }
        return ttl > 0 ? Math.min(usersDefaultDelay, ttl / 2) : usersDefaultDelay;
    }
}
