/*
 * Lets a holder expose its AboutUsComponent to code that asks for it.
 */
package in.zeta.android.ui.components;

public interface ViewModelHolder {
  AboutUsComponent getViewModel();
}
