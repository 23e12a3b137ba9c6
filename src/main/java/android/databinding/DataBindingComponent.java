/*
 * Empty interface; the mapper passes instances unchanged into each binding it builds.
 */
package android.databinding;

public interface DataBindingComponent {
}
