/*
 * Declares a keyed source that maps Long values to strings and exposes a Boolean flag stream.
 */
package in.zeta.apollo.themeconfig.source;

import io.reactivex.subjects.PublishSubject;

public interface ThemeSource {

    String lookupValue(Long value);

    String getKey();

    PublishSubject<Boolean> observeFlag();
}
