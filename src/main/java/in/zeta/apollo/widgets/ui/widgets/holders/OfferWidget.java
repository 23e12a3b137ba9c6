package in.zeta.apollo.widgets.ui.widgets.holders;

import android.content.Context;

/**
 * Holds the views of one list row and fills them from an item.
 */
public interface OfferWidget<T> {

    void bind(Context context, T item);
}
