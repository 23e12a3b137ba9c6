package in.apollo.android.zetlet.elements;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Strings;
import com.google.gson.JsonObject;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ClickZetletHandler;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementStyle;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.resource.ResourceProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.file.CircleCropTransformation;
import in.zeta.android.commons.util.file.ImageCropTransformation;
import in.zeta.apollo.widgets.ui.widgets.AspectRatioImageView;

import javax.inject.Inject;

import timber.log.Timber;

public class ImageElement extends BaseElement<AppCompatImageView> {

    public static final String TYPE = "IMAGE";
    public static final String TYPE_GIF = "GIF";
    private static final String CIRCLE = "circle";

    private AspectRatioImageView aspectRatioImageView;

    /**
     * Injected at the end of the constructor and used only while building requests in bindData.
     */
    @Inject
    ResourceProvider resourceProvider;

    public ImageElement(Context context, ElementSpec element) {
        aspectRatioImageView = new AspectRatioImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(parseDimension(context, element.getWidth()),
                parseDimension(context, element.getHeight()));
        configureImageView();
        super.applyCornerRadius(context, getImageView(), element);
        if (aspectRatioImageView != null) {
            aspectRatioImageView.setAspectRatio(element.getAspectRatio());
        }
        ElementUtils.applyStyle(element.getStyle(), getImageView());
        ((ZetletComponentProvider)ServiceLocator.get()).zetletComponent().injectImageElement(this);

    }

    /**
     * CENTER_CROP fills the bounds and trims any overflow, and adjustViewBounds lets the view
     * resize to keep the drawable's aspect ratio.
     */
    private void configureImageView() {
        ImageView imageView = getImageView();
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
    }

    @Override
    public View getView() {
        return getImageView();
    }

    public ImageView getImageView() {
        return aspectRatioImageView;
    }

    /**
     * Render Image Zetlet with the data defined
     */
    @Override
    public void bindData(ElementSpec element, JsonObject data) {
        // Null data does nothing. The activity check applies only when the view's context is
        // itself an Activity, and isDestroyed is queried only on API 17 and up.
        if (data != null) {
            super.addActions(element, data);
            Context context = getImageView().getContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = ((Activity) context);
            }
            if (activity != null && (activity.isFinishing()
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                Timber.d("Not drawing since activity wont be displayed to user");
            } else {
                loadSource(context, element, data);

                String visibility = ElementUtils.getString(data, "visibility");
                if (!StringUtils.isBlank(visibility)) {
                    ToastUtils.setVisibility(getImageView(), visibility);
                }

                // Any "actions" key makes the view clickable and sets a click handler, replacing
                // the tap listener addActions may have set. A long-press listener from addActions
                // stays.
                if (data.has("actions")) {
                    getImageView().setClickable(true);
                    getImageView().setOnClickListener(new ClickZetletHandler(data,
                            element, context, false));
                }

                // The data's style is merged into the spec's style, and the result is re-applied
                // to the image view.
                if (data.has("style")) {
                    element.getStyle().merge(gson.fromJson(data.get("style"),
                            ElementStyle.class));
                    ElementUtils.applyStyle(element.getStyle(), getImageView());
                }
            }
        }
    }

    /**
     * "gif" takes precedence over "url" and "file". With none of them nothing loads, and the
     * previous image stays.
     */
    private void loadSource(Context context, ElementSpec element, JsonObject data) {
        if (data.has("gif")) {
            loadGif(context, data);
        } else if (data.has("url") || data.has("file")) {
            loadUrlOrFile(context, element, data);
        }
    }

    /**
     * The request is loaded once as is. For a "circle" shape it is loaded again with a circle crop
     * added, and that second request into the same view replaces the first.
     */
    private void loadUrlOrFile(Context context, ElementSpec element, JsonObject data) {
        DrawableRequestBuilder builder = buildRequest(context, data, element);
        if (builder != null) {
            builder.into(getImageView());
            //applying circle only to those elements where shape is circle
            if (element.getStyle().getShape().equals(CIRCLE)) {
                builder.transform(new CircleCropTransformation(context)).into(getImageView());
            }
        }
    }

    private void loadGif(Context context, JsonObject data) {
        String imageUrl = ElementUtils.getString(data, "gif");
        if (!StringUtils.isBlank(imageUrl)) {
            Integer placeholderResId = getPlaceholderResId(data);
            if (placeholderResId == null) {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(getImageView());
            } else {
                Glide
                        .with(context)
                        .load(imageUrl)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(placeholderResId)
                        .into(getImageView());
            }
        }
    }

    private DrawableRequestBuilder buildRequest(Context context, JsonObject data,
                                                                ElementSpec element) {
        String url = ElementUtils.getString(data, "url");
        DrawableRequestBuilder requestBuilder = null;
        if (!StringUtils.isBlank(url)) {
            if (url.startsWith("file://")) {
                requestBuilder = Glide
                        .with(context)
                        .load(Integer.valueOf(resourceProvider.getResourceId(ElementUtils.toResourceName(url))));
            } else {
                requestBuilder = buildUrlRequest(context, data, url);
            }
        }
        String file = ElementUtils.getString(data, "file");
        if (!StringUtils.isBlank(file)) {
            requestBuilder = Glide
                    .with(context)
                    .load(Integer.valueOf(resourceProvider.getResourceId(file)));
        }
        if (requestBuilder != null) {
            requestBuilder = applyTransformation(context, requestBuilder, element);
        }
        return requestBuilder;
    }

    private DrawableRequestBuilder applyTransformation(Context context,
                                                                     DrawableRequestBuilder requestBuilder,
                                                                     ElementSpec element) {
        // -1 means no crop. Any other value, including 0, adds an ImageCropTransformation with
        // that radius.
        int cropRadius = element.getStyle().getCropRadius();
        if (cropRadius != -1) {
            requestBuilder = requestBuilder.transform(new ImageCropTransformation(context, cropRadius, 0));
        }
        return requestBuilder;
    }

    private DrawableRequestBuilder buildUrlRequest(
            Context context, JsonObject data, String url) {

        // The URL is trimmed first, and DiskCacheStrategy.ALL lets Glide cache both the downloaded
        // source and transformed results on disk.
        DrawableRequestBuilder<String> requestBuilder = Glide
                .with(context)
                .load(url.trim())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Integer placeholderResId = getPlaceholderResId(data);
        if (placeholderResId != null) {
            requestBuilder = requestBuilder.placeholder(placeholderResId);
        }
        return requestBuilder;
    }

    /**
     * "placeholderUrl" is preferred, with "placeholder" as fallback. When both are empty this
     * returns null and the request gets no placeholder.
     */
    private Integer getPlaceholderResId(JsonObject data) {
        String placeholderUrl = ElementUtils.getString(data, "placeholderUrl");
        Integer placeholderResId = null;
        if (Strings.isNullOrEmpty(placeholderUrl)) {
            placeholderUrl = ElementUtils.getString(data, "placeholder");
        }
        if (!Strings.isNullOrEmpty(placeholderUrl)) {
            placeholderResId = resourceProvider.getResourceId(ElementUtils.toResourceName(placeholderUrl));
        }
        return placeholderResId;
    }
}
