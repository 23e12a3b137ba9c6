/*
 * Text view that injects itself when constructed and shows the current currency symbol.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.ZetaApplication;

import javax.inject.Inject;

/**
 * Shows the symbol of the user's current currency, e.g. beside an amount field.
 */
public class CurrencySymbolView extends AppCompatTextView {

    @Inject
    CurrencyRepository currencyService;

    public CurrencySymbolView(Context context) {
        this(context, null);
    }

    public CurrencySymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must come first, since currencyService is null until then. The symbol is read
        // only once, here.
        ZetaApplication.getComponent(context).inject(this);
        setText(currencyService.getCurrentCurrencySymbol());
    }
}
