/*
 * Shows one page per payment instrument wrapper, each page being a PaymentInstrumentZetletView
 * bound to its wrapper, and relays state changes from those views to a single outside listener.
 * Created views are tagged with their position so they can be looked up in the pager. They are
 * also kept in a map keyed by title so refreshPaymentInstrumentViews can refresh them all.
 * notifyDataSetChanged releases and forgets every tracked view before the pager rebuilds its
 * pages, and instantiateItem then fills the map again.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentStateListener;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentInstrumentPagerAdapter extends PagerAdapter implements PaymentInstrumentStateListener {
    /**
     * Prefix of each instrument view's tag; the full tag appends the position, so the page at
     * index 2 is tagged paymentInstrument2.
     */
    public static final String PAYMENT_INSTRUMENT_VIEW_TAG = "paymentInstrument";

    /**
     * Views created so far, keyed by wrapper title; a second wrapper with the same title replaces
     * the earlier entry. destroyItem does not remove entries, so they stay until
     * notifyDataSetChanged clears the map.
     */
    private Map<String, PaymentInstrumentZetletView> paymentInstrumentZetletViewMap = new HashMap<>();

    private Context context;
    private List<PaymentInstrumentWrapper> paymentInstruments;
    private in.zeta.android.ui.adapters.PaymentInstrumentPagerAdapter.PaymentInstrumentViewActionListener paymentInstrumentViewActionListener;

    public PaymentInstrumentPagerAdapter(final Context context, final List<PaymentInstrumentWrapper> paymentInstruments) {
        this.context = context;
        this.paymentInstruments = paymentInstruments;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final PaymentInstrumentWrapper paymentInstrumentWrapper = paymentInstruments.get(position);
        final View paymentInstrumentView = createPaymentInstrumentView(paymentInstrumentWrapper);
        if (paymentInstrumentView == null) {
            // An unsupported instrument gets an empty page without the tag, so a lookup by tag
            // finds no instrument view there.
            final View emptyPage = new View(context);
            container.addView(emptyPage);
            return emptyPage;
        }
        paymentInstrumentView.setTag(PAYMENT_INSTRUMENT_VIEW_TAG + position);
        container.addView(paymentInstrumentView);

        paymentInstrumentZetletViewMap.put(paymentInstrumentWrapper.getTitle(), (PaymentInstrumentZetletView)paymentInstrumentView);
        return paymentInstrumentView;
    }

    /**
     * Returns null when the new view reports it is unsupported. Otherwise the adapter registers
     * itself as the view's state listener before binding the wrapper, so state changes reach
     * onStateChanged.
     */
    private View createPaymentInstrumentView(final PaymentInstrumentWrapper paymentInstrumentWrapper) {
        final PaymentInstrumentZetletView zetletView = new PaymentInstrumentZetletView(context);
        if (!zetletView.isSupported()) {
            return null;
        }

        zetletView.setPaymentInstrumentStateChangeListener(this);
        zetletView.setPaymentInstrumentWrapper(paymentInstrumentWrapper);
        return zetletView;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return paymentInstruments.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return paymentInstruments.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView(((View)object));
    }

    public void setPaymentInstrumentViewActionListener(final PaymentInstrumentViewActionListener paymentInstrumentViewActionListener) {
        this.paymentInstrumentViewActionListener = paymentInstrumentViewActionListener;
    }

    @Override
    public int getItemPosition(Object object) {
        final int indexOfObject = paymentInstruments.indexOf(object);
        return indexOfObject == -1 ? POSITION_NONE : indexOfObject;
    }

    /**
     * Matches by title rather than by reference and returns the first match, or -1 when none
     * matches. With titles A, B, B, a wrapper titled B gives 1.
     */
    public int indexOfPaymentInstrument(final PaymentInstrumentWrapper paymentInstrumentWrapper) {
        int index = -1;
        for (int i = 0; i < paymentInstruments.size(); i++) {
            if (paymentInstruments.get(i).getTitle().equals(paymentInstrumentWrapper.getTitle())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void refreshPaymentInstrumentViews() {
        for (PaymentInstrumentZetletView view : paymentInstrumentZetletViewMap.values()) {
            view.refresh();
        }
    }

    /**
     * Views are released before calling super, so the old views are let go before the pager
     * recreates its pages.
     */
    @Override
    public void notifyDataSetChanged() {
        for (PaymentInstrumentZetletView view : paymentInstrumentZetletViewMap.values()) {
            view.release();
        }
        paymentInstrumentZetletViewMap.clear();

        super.notifyDataSetChanged();
    }

    @Override
    public void onStateChanged(final boolean enabled) {
        if (paymentInstrumentViewActionListener != null) {
            paymentInstrumentViewActionListener.onPaymentInstrumentStateChanged(enabled);
        }
    }

    public interface PaymentInstrumentViewActionListener {
        void onPaymentInstrumentStateChanged(final boolean newState);
    }
}
