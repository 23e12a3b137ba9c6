package in.apollo.android.ui.activity;

public class PinCheckDialogActivity extends BaseActivity {
}
