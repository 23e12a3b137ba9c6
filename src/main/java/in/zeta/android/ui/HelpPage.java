/*
 * Three help dialog pages in declared order, each carrying the layout resource id for its page.
 */
package in.zeta.android.ui;

import com.sodexo.philippines.R;

public enum  HelpPage {

    PAGE_1(R.layout.help_dialog_first_page),
    PAGE_2(R.layout.help_dialog_second_page),
    PAGE_3(R.layout.help_dialog_third_page);

    private final int layoutResId;

    HelpPage(int layoutId) {
        this.layoutResId = layoutId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
