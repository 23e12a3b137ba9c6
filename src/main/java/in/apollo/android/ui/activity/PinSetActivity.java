package in.apollo.android.ui.activity;

public class PinSetActivity extends BaseActivity {
}
