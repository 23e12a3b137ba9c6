/*
 * Builds one inflated page per HelpPage value for a view pager and draws the payment code as an
 * image on the first page. Each page view is added to the container and returned as its own key,
 * so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sodexo.philippines.R;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.HelpPage;

public class PaymentCodePagerAdapter extends PagerAdapter {

    private String paymentCode;
    private Context context;

    public PaymentCodePagerAdapter(Context context, String paymentCode) {
        this.context = context;
        this.paymentCode = paymentCode;
    }

    @Override
    public int getCount() {
        // The page count follows the enum, so adding a HelpPage value adds a page that uses that
        // value's layout.
        return HelpPage.values().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HelpPage page = HelpPage.values()[position];
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(page.getLayoutResId(), container, false);

        // Only the PAGE_1 layout is expected to hold the otp_tv image view; other pages are shown
        // exactly as inflated. The size test uses the raw code, not the grouped text: a
        // 5-character code gets size 48, a 6-character one gets 40.
        if (position == HelpPage.PAGE_1.ordinal()) {
            ImageView codeTextView = layout.findViewById(R.id.otp_tv);
            // Shorter codes are drawn with a larger text size
            codeTextView.setImageBitmap(ToastUtils.createTextBitmap(context, StringUtils.formatInGroupsOfThree(paymentCode), paymentCode.length() < 6 ? 48 : 40, Color.WHITE, ToastUtils.FontStyle.BRANDON_BOLD));
        }

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
