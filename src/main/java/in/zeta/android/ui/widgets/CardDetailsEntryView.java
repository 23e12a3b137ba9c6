/*
 * Abstract card entry form with number, expiry and CVV fields that keeps itself at a card's aspect
 * ratio. Each constructor calls the subclass's initViews, then binds the fields and attaches text
 * watchers: the subclass supplies the card number watcher and both colours, the expiry watcher
 * gets the error label, the CVV field and the colours, and the CVV watcher gets the number and CVV
 * fields. getValues returns the three entries as digits only, and validity is left to the
 * subclass's isValid.
 */
package in.zeta.android.ui.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.zeta.android.card.CardValues;
import in.zeta.android.ui.util.CvvTextWatcher;
import in.zeta.android.ui.util.ExpiryTextWatcher;
import in.zeta.apollo.widgets.ui.widgets.KeyboardlessEditText;

public abstract class CardDetailsEntryView extends RelativeLayout {

    private static final float CARD_HEIGHT_TO_WIDTH_RATIO = 0.635f;

    @BindView(R.id.card_number_et)
    public
    KeyboardlessEditText numberET;
    @BindView(R.id.expiry_et)
    public
    KeyboardlessEditText expiryET;
    @BindView(R.id.cvv_et)
    public
    KeyboardlessEditText cvvET;
    @BindView(R.id.invalid_card_no_tv)
    public
    TextView invalidCardNoET;
    @BindView(R.id.invalid_expiry_date_tv)
    public
    TextView invalidExpiryDateET;

    public CardDetailsEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindViews();
    }

    public CardDetailsEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindViews();
    }

    public CardDetailsEntryView(Context context) {
        super(context);
        initViews();
        bindViews();
    }

    /**
     * Runs after initViews because ButterKnife looks the fields up under this view, so they must
     * be in place; the abstract getters called from here run during the superclass constructor,
     * before subclass field initialisers have assigned anything.
     */
    private void bindViews() {
        ButterKnife.bind(this);
        addTextWatchers();
    }

    private void addTextWatchers() {
        numberET.addTextChangedListener(getCardNumberWatcher());
        ExpiryTextWatcher expiryTextWatcher = new ExpiryTextWatcher(getContext(), expiryET, invalidExpiryDateET, cvvET, getNormalTextColor(), getErrorTextColor());
        expiryET.addTextChangedListener(expiryTextWatcher);
        CvvTextWatcher cvvTextWatcher = new CvvTextWatcher(numberET, cvvET);
        cvvET.addTextChangedListener(cvvTextWatcher);
    }

    abstract TextWatcher getCardNumberWatcher();

    abstract int getErrorTextColor();

    abstract int getNormalTextColor();

    abstract void initViews();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is width times 0.635, rounded, so a width of 1000 px gives 635 px; the height
        // spec passed in plays no part in this view's own size.
        int height = Math.round(width * CARD_HEIGHT_TO_WIDTH_RATIO);
        setMeasuredDimension(width, height);
    }

    public CardValues getValues() {
        // Every non-digit is stripped, so an expiry typed 12/25 becomes 1225 and spaces or dashes
        // in the card number are removed.
        return new CardValues(numberET.getText().toString().replaceAll("[^\\d]", ""), expiryET.getText().toString().replaceAll("[^\\d]", ""), cvvET.getText().toString().replaceAll("[^\\d]", ""));
    }

    public abstract boolean isValid();
}
