/*
 * Exposes the resource ids this package refers to through nested holder classes, one per resource
 * kind. Each field copies the R entry of the same name. Every class here has a private constructor
 * and holds only static constants, so none of them is ever instantiated.
 */
package in.zeta.android.zapp;

/**
 * Resource ids the zapp screens use, grouped by kind; each is the id aapt gives the resource.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class LayoutIds {
        public static final int dialog_zapp_swipe_to_pay_fancy = R.layout.dialog_zapp_swipe_to_pay_fancy;

        private LayoutIds() {
        }
    }

    /**
     * Ids for looking up views with findViewById. That call returns null when the inflated layout
     * has no view with the id.
     */
    public static final class ViewIds {
        public static final int cancel_button = R.id.cancel_button;
        public static final int iv_merchant_profile_pic = R.id.iv_merchant_profile_pic;
        public static final int notification_amount = R.id.notification_amount;
        public static final int slide_button = R.id.slide_button;
        public static final int tv_merchant_address = R.id.tv_merchant_address;
        public static final int tv_merchant_name = R.id.tv_merchant_name;
        public static final int vouchers = R.id.vouchers;

        private ViewIds() {
        }
    }

    public static final class ColorIds {
        public static final int black_transparent = R.color.black_transparent;

        private ColorIds() {
        }
    }

    public static final class DrawableIds {
        public static final int rounded_rectangle_v3_gradient_end = R.drawable.rounded_rectangle_v3_gradient_end;

        private DrawableIds() {
        }
    }

    public static final class StringIds {
        public static final int vouchers_count = R.string.vouchers_count;

        private StringIds() {
        }
    }

    public static final class StyleIds {
        public static final int ZetaAppTheme = R.style.ZetaAppTheme;

        private StyleIds() {
        }
    }
}
