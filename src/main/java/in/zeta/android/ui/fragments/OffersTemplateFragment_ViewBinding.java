/*
 * Binds OffersTemplateFragment's eight annotated fields to views found by id in the inflated
 * layout and wires three click handlers. The hamburger icon calls toggleHamburgerMenu, and both
 * the cross icon and the search icon call toggleSearchBox. The clickable views are kept in fields
 * of their own, so unbind can remove their listeners after nulling the fragment's fields. A
 * missing view or a view of the wrong type makes the lookup fail during construction.
 */
package in.zeta.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class OffersTemplateFragment_ViewBinding implements Unbinder {
    private OffersTemplateFragment target;

    /**
     * Kept only so that unbind can clear the click listener set on this view.
     */
    private View hamburgerIconView;

    private View crossIconView;

    private View searchIconView;

    public OffersTemplateFragment_ViewBinding(final OffersTemplateFragment target, View source) {
        this.target = target;

        View view;
        target.offersTemplateContainer = Utils.findRequiredViewAsType(source, R.id.offers_template_container, "field 'offersTemplateContainer'", LinearLayout.class);
        target.rootViewContainer = Utils.findRequiredViewAsType(source, R.id.trv_container, "field 'rootViewContainer'", RelativeLayout.class);
        target.errorTextTv = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.offers_template_hamburger_icon, "field 'hamburgerIcon' and method 'toggleHamburgerMenu'");
        target.hamburgerIcon = Utils.castView(view, R.id.offers_template_hamburger_icon, "field 'hamburgerIcon'", ImageView.class);
        hamburgerIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toggleHamburgerMenu();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.offers_title, "field 'titleText'", TextView.class);
        target.offersSearchEditText = Utils.findRequiredViewAsType(source, R.id.offers_search_et, "field 'offersSearchEditText'", EditText.class);
        // The cross icon and the search icon share toggleSearchBox, which decides whether to open
        // or close from the fragment's canSearchNow flag.
        view = Utils.findRequiredView(source, R.id.cross_iv, "field 'crossIcon' and method 'toggleSearchBox'");
        target.crossIcon = Utils.castView(view, R.id.cross_iv, "field 'crossIcon'", ImageView.class);
        crossIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toggleSearchBox();
            }
        });
        view = Utils.findRequiredView(source, R.id.offers_search_iv, "field 'searchIcon' and method 'toggleSearchBox'");
        target.searchIcon = Utils.castView(view, R.id.offers_search_iv, "field 'searchIcon'", ImageView.class);
        searchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toggleSearchBox();
            }
        });
    }

    @Override
    public void unbind() {
        // Setting this.target to null first makes a second unbind throw instead of clearing
        // everything twice.
        OffersTemplateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offersTemplateContainer = null;
        target.rootViewContainer = null;
        target.errorTextTv = null;
        target.hamburgerIcon = null;
        target.titleText = null;
        target.offersSearchEditText = null;
        target.crossIcon = null;
        target.searchIcon = null;

        // Removing the listeners stops the views from holding the anonymous handlers, which
        // reference the fragment.
        this.hamburgerIconView.setOnClickListener(null);
        this.hamburgerIconView = null;
        this.crossIconView.setOnClickListener(null);
        this.crossIconView = null;
        this.searchIconView.setOnClickListener(null);
        this.searchIconView = null;
    }
}
