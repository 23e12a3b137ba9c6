package in.zeta.android.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shown when the session can no longer be used: tells the user to log in again. Logging in again
 * logs the user out, which takes the app back to its sign-in flow.
 */
public class SoftLogoutActivity extends BaseActivity {

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_logout);
        ZetaApplication.getComponent(this).inject(this);
        Button loginAgainBtn = findViewById(R.id.login_again_btn);
        loginAgainBtn.setOnClickListener(view -> {
            userAuthManager.logout();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The app can't be used without logging in again, so back leaves it.
        finishAffinity();
    }
}
