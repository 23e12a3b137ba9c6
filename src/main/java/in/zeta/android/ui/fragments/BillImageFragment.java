/*
 * Shows one bill image with an "n/total" counter and a "tap to view" hint, which is hidden in
 * full-screen mode. The image URL, index and total come from the fragment arguments; without
 * arguments the views are neither bound nor filled. Image taps go to a BillImageClickListener,
 * normally the host activity picked up in onAttach. The host toggles the hint through
 * setFullScreen.
 */
package in.zeta.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sodexo.philippines.R;

import logging.core.Logger;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.databinding.BillImageFragmentBinding;
import in.zeta.android.ui.activity.ViewPagerBaseActivity;
import in.zeta.android.zetabridge.PhotoData;

public class BillImageFragment extends ViewPagerBaseActivity<BillImageFragmentBinding> {

    /**
     * Key for a serializable PhotoData object, not a URL string; readArguments takes the url field
     * from it.
     */
    public static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    public static final String ARG_IMAGE_COUNT = "ARG_IMAGE_COUNT";
    public static final String ARG_TOTAL_IMAGES = "ARG_TOTAL_IMAGES";

    @BindView(value = R.id.bill_image_view) ImageView billImageView;
    @BindView(value = R.id.bill_image_count_tv) TextView imageCountTv;
    @BindView(value = R.id.bill_image_tap_to_view_tv) TextView tapToViewTv;

    /**
     * Held exactly as passed in; the count and total are shown without parsing.
     */
    private String imageUrl, imageCount, totalImages;
    private BillImageClickListener billImageClickListener;
    /**
     * Remembered so the hint is correct when the view is created after setFullScreen was called.
     */
    private boolean isFullScreen;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = bindView(inflater, R.layout.fragment_bill_image, container, false);
        Bundle args = getArguments();
        if(args != null) {
            readArguments(args);
            // Binding happens only when arguments exist; with none, the bound view fields stay
            // null.
            ButterKnife.bind(this, rootView);
            bindImageData();
            tapToViewTv.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, taps do nothing unless
        // setBillImageClickListener provides a listener later.
        if(context instanceof BillImageClickListener)
            setBillImageClickListener((BillImageClickListener)context);
        else
            Logger.error("Parent activity doesn't implement BillImageClickListener");
    }

    private void readArguments(Bundle args) {
        final PhotoData photoData = (PhotoData) args.getSerializable(ARG_IMAGE_URL);
        imageUrl = photoData.url;
        imageCount = args.getString(ARG_IMAGE_COUNT);
        totalImages = args.getString(ARG_TOTAL_IMAGES);
    }

    private void bindImageData() {
        // For example, count "2" and total "5" give "2/5".
        imageCountTv.setText(String.format("%s/%s", imageCount, totalImages));
        // When the fragment is not attached, image loading is skipped and only the counter is set.
        if (!FragmentUtils.isAttached(this)) {
            Logger.warn(new IllegalStateException("Fragment UI inactive"),
                    "Cannot render bill images view");
            return;
        }
        Glide.with(getActivity())
                .load(imageUrl)
                .into(billImageView);
    }

    @OnClick(value = R.id.bill_image_view)
    public void onImageClicked() {
        if(billImageClickListener != null)
            billImageClickListener.onImageClick();
    }

    public void setBillImageClickListener(BillImageClickListener billImageClickListener) {
        this.billImageClickListener = billImageClickListener;
    }

    public void setFullScreen(boolean fullScreen) {
        // Before the fragment is added only the field changes, and onCreateView applies it when
        // the view is built.
        if(isAdded())
            tapToViewTv.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        isFullScreen = fullScreen;
    }

    public interface BillImageClickListener {
        void onImageClick();
    }
}
