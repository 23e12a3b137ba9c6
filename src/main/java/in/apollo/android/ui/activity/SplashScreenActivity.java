package in.apollo.android.ui.activity;

public class SplashScreenActivity extends BaseActivity {
}
