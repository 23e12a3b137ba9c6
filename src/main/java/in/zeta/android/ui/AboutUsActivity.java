/*
 * Hosts the about screen. onCreate puts a new AboutUsFragment into the layout container, and the
 * Up button finishes the activity. Static helpers recognise the about deep link by URI authority
 * and build the launch intent.
 */
package in.zeta.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.app.R;

public class AboutUsActivity extends BaseActivity {

    public static final String DEEPLINKING_AUTHORITY = "about";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.about_us_fragment, aboutUsFragment).commitAllowingStateLoss();
    }

    public static boolean isAboutDeepLink(final Uri uri) {
        // Example: a URI with authority "about" returns true. A URI with no authority makes equals
        // run on null and throw NullPointerException.
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
