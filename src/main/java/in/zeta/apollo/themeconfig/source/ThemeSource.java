package in.zeta.apollo.themeconfig.source;

import b.b.j.b_2;

/**
 * Theme value source: lookup by a Long, a key, and a flag.
 */
public interface ThemeSource {

    String lookupValue(Long value);

    String getKey();

    b_2<Boolean> observeFlag();
}
