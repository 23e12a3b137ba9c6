package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

/**
 * Binds the bank list, the title, and the search field, whose text changes and touches are routed
 * to the activity.
 */
public class NetBankingSelectBankActivity_ViewBinding implements Unbinder {
  private NetBankingSelectBankActivity target;

  private View viewSearch;

  /**
   * The watcher is kept so that unbind removes exactly this instance.
   */
  private TextWatcher viewSearchTextWatcher;

  @SuppressLint("ClickableViewAccessibility")
  public NetBankingSelectBankActivity_ViewBinding(final NetBankingSelectBankActivity target, View source) {
    this.target = target;

    View view;
    target.banksSuggestionsList = Utils.findRequiredViewAsType(source, R.id.all_banks_list, "field 'banksSuggestionsList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'searchBanksEditText', method 'filterSuggestions', and method 'clearSearchEditText'");
    target.searchBanksEditText = Utils.castView(view, R.id.et_search, "field 'searchBanksEditText'", EditText.class);
    viewSearch = view;
    viewSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change, including clearing the field, runs filterSuggestions.
        target.filterSuggestions(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch once the clear icon was hit. Returning false lets the
        // field handle the touch normally.
        return target.clearSearchEditText(event);
      }
    });
    target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    NetBankingSelectBankActivity target = this.target;
    // Unbinding is allowed once only. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banksSuggestionsList = null;
    target.searchBanksEditText = null;
    target.toolbarTitleTV = null;

    ((TextView) viewSearch).removeTextChangedListener(viewSearchTextWatcher);
    viewSearchTextWatcher = null;
    viewSearch.setOnTouchListener(null);
    viewSearch = null;
  }
}
