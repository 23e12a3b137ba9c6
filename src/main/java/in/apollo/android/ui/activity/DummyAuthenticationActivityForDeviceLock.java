package in.apollo.android.ui.activity;

public class DummyAuthenticationActivityForDeviceLock extends BaseActivity {
}
