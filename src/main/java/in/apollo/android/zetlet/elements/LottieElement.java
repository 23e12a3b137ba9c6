package in.apollo.android.zetlet.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.JsonReader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonObject;

import dagger.Lazy;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ClickZetletHandler;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementStyle;
import in.apollo.android.zetlet.ElementUtils;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.cache.AssetCacheService;
import in.zeta.apollo.widgets.ui.widgets.AspectRatioLottieAnimationView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

import timber.log.Timber;

public class LottieElement extends BaseElement<com.airbnb.lottie.LottieAnimationView> {

    private static final String FILE_PREFIX = "file://";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    public static final String TYPE = "lottie";

    private AspectRatioLottieAnimationView aspectRatioLottieAnimationView;

    /**
     * Dagger's Lazy creates the service only on the first get(), which here happens only for a
     * remote URL.
     */
    @Inject
    Lazy<AssetCacheService> assetCacheService;


    public LottieElement(Context context, ElementSpec element) {
        aspectRatioLottieAnimationView = new AspectRatioLottieAnimationView(context);
        layoutParams = new RelativeLayout.LayoutParams(parseDimension(context, element.getWidth()),
                parseDimension(context, element.getHeight()));
        ((ZetletComponentProvider) ServiceLocator.get()).zetletComponent().injectLottieElement(this);
        configureImageView();
        super.applyCornerRadius(context, aspectRatioLottieAnimationView, element);

        if (aspectRatioLottieAnimationView != null) {
            aspectRatioLottieAnimationView.setAspectRatio(element.getAspectRatio());
            // Lottie 2.7 has no autoplay or cache switches: each bind plays the animation itself
            // once its composition is set, and compositions loaded by name or cache key are
            // cached by Lottie.
        }

        ElementUtils.applyStyle(element.getStyle(), getImageView());
    }

    /**
     * CENTER_CROP fills the bounds, and adjustViewBounds lets the view keep the content's aspect
     * ratio.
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
        return aspectRatioLottieAnimationView;
    }

    /**
     * Render Lottie Zetlet with the data defined
     */
    @Override
    public void bindData(ElementSpec element, JsonObject data) {
        // Null data does nothing. The activity check only runs when the view's context is an
        // Activity, with isDestroyed queried only on API 17 and up.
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
                loadSource(data);

                String visibility = ElementUtils.getString(data, "visibility");
                if (!StringUtils.isBlank(visibility)) {
                    ToastUtils.setVisibility(getImageView(), visibility);
                }

                // Any "actions" key sets a click handler that replaces the tap listener addActions
                // may have set.
                if (data.has("actions")) {
                    getImageView().setClickable(true);
                    getImageView().setOnClickListener(new ClickZetletHandler(data,
                            element, context, false));
                }

                if (data.has("style")) {
                    element.getStyle().merge(gson.fromJson(data.get("style"),
                            ElementStyle.class));
                    ElementUtils.applyStyle(element.getStyle(), getImageView());
                }
            }
        }
    }

    /**
     * Both keys lead to loadLottie, which reads "url" first and "lottie" second. With neither key
     * nothing loads.
     */
    private void loadSource(JsonObject data) {
        if (data.has("lottie")) {
            loadLottie(data);
        } else if (data.has("url")) {
            loadLottie(data);
        }
    }

    @SuppressLint("NewApi")
    private void loadLottie(JsonObject data) {
        if (aspectRatioLottieAnimationView != null) {
            String url = ElementUtils.getString(data, "url");
            if (StringUtils.isBlank(url)) {
                url = ElementUtils.getString(data, "lottie");
            }
            if (StringUtils.isBlank(url)) {
                Timber.d("Unable to render lottie as url is null/empty");
            } else {
                // The URL is also passed as Lottie's cache key together with the fetched JSON, so
                // the parsed composition is cached under that address.
                if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
                    final String finalLottie = url;
                    FutureUtils.addCallback(assetCacheService.get().fetchAsset(finalLottie),
                            new FutureCallback<String>() {
                                @Override
                                public void onSuccess(String json) {
                                    renderJson(json);
                                }

                                private void renderJson(String json) {
                                    if (!StringUtils.isBlank(json)) {
                                        // String.getBytes uses the platform default charset, which
                                        // is UTF-8 on Android.
                                        InputStream inputStream = new ByteArrayInputStream(json.getBytes());
                                        aspectRatioLottieAnimationView.setAnimation(new
                                                        JsonReader(new InputStreamReader(inputStream)),
                                                finalLottie);
                                        playAnimation(finalLottie);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // A failed fetch is only logged, and the view keeps whatever
                                    // it showed before.
                                    Timber.w(t, "Unable to render lottie - " + finalLottie);
                                }
                            });
                } else if (url.startsWith(FILE_PREFIX)) {
                    try {
                        aspectRatioLottieAnimationView.setAnimation(url.substring(FILE_PREFIX.length())
                                + ".json");
                        playAnimation(url);
                    } catch (IllegalArgumentException exception) {
                        Timber.v(exception, "Unable to render lottie. Did you use url instead of" +
                                " file name?");
                    }
                }
            }
        }
    }

    private void playAnimation(String url) {
        if (aspectRatioLottieAnimationView != null) {
            // A repeat count of -1 is Lottie's INFINITE, so the animation loops until stopped.
            aspectRatioLottieAnimationView.setRepeatCount(-1);
            aspectRatioLottieAnimationView.playAnimation();
            reportUnsupportedFeatures(url);
        }
    }

    /**
     * Report responsible errors causing laggy animations
     */
    private void reportUnsupportedFeatures(String url) {
        // Checked after the composition is set. Each finding is logged as a warning with an
        // exception attached, so it carries a stack trace.
        if (aspectRatioLottieAnimationView != null) {
            if (aspectRatioLottieAnimationView.hasMasks()) {
                Timber.w(new IllegalStateException(
                        "Lottie is degrading performance as the file " + url
                                + " has masks"));
            }
            if (aspectRatioLottieAnimationView.hasMatte()) {
                Timber.w(new IllegalStateException(
                        "Lottie is degrading performance as the file " + url
                                + " has matte"));
            }
        }
    }
}
