package in.zeta.android.commons.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads the image at the URL into the view, showing the placeholder while it loads and when it
     * fails.
     */
    public static void load(ImageView imageView, String url, int placeholderResId) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }
}
