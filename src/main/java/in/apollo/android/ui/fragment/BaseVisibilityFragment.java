package in.apollo.android.ui.fragment;

import android.databinding.ViewDataBinding;

/**
 * A fragment class with methods which will be called only when visible .
 */
public abstract class BaseVisibilityFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> {
  /**
   * onBecomeVisible runs only when both flags are true. It fires from whichever of onStart or
   * setUserVisibleHint sets the second one, so it runs again on every restart while visible.
   */
  protected boolean isVisible = false;
  protected boolean isStarted = false;

  @Override
  public void onStart() {
    super.onStart();
    isStarted = true;
    if (isVisible)
      onBecomeVisible();
  }

  @Override
  public void onStop() {
    super.onStop();
    isStarted = false;
  }

  /**
   * Set a hint to the system of whether this fragment's UI is currently visible
   * to the user.
   */
  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isVisible = isVisibleToUser;
    if (isVisible && isStarted) {
      onBecomeVisible();
    }
  }

  /**
   * Method called when the fragment is visible to the user
   */
  public abstract void onBecomeVisible();
}
