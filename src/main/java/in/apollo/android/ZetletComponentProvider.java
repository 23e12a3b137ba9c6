/*
 * Declares one accessor that returns the ZetletComponent for zetlet injection.
 */
package in.apollo.android;

public interface ZetletComponentProvider {
    ZetletComponent zetletComponent();
}
