/*
 * Picks a URL from a supplied list and keeps the current one in ReportUrlPrefs: success pins a
 * URL, and failure moves on to the next one.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.function.Supplier;

class RoundRobinUrlRotator {
    private final ReportUrlPrefs prefs;
    private final Supplier<List<String>> urls;

    RoundRobinUrlRotator(ReportUrlPrefs prefs, Supplier<List<String>> urls) {
        this.prefs = prefs;
        this.urls = urls;
    }

    String provide() {
        final String url = prefs.getUrl();
        // A stored URL that is no longer in the list falls back to the first entry; an empty list
        // throws IndexOutOfBoundsException.
        return url != null && urls.get().contains(url) ? url : urls.get().get(0);
    }

    void success(String url) {
        prefs.setUrl(url);
    }

    void failure(String url, PartnerRequestException exception) {
        final List<String> list = urls.get();
        // For the list a, b, c, failing c stores a, since (2+1)%3 = 0. An unknown url has index -1
        // and stores the first entry.
        prefs.setUrl(list.get((list.indexOf(url) + 1) % list.size()));
    }
}
