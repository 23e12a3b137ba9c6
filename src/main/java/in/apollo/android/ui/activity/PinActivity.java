package in.apollo.android.ui.activity;

public class PinActivity extends BaseActivity {
}
