/*
 * Lets the user type a location as "latitude,longitude" plus a name, and stores it as the app's
 * current location. onSubmit parses the text through parseLocation, which shows a long toast and
 * returns null on bad input. Only a successful parse is written to the locale store and closes the
 * dialog, so invalid input keeps the dialog open for correction. show3 shows the dialog with the
 * class's simple name as its tag.
 */
package in.zeta.android.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sodexo.philippines.R;

import in.apollo.android.resources.GeoLocation;
import in.apollo.android.u.LatLngFactory;
import in.apollo.android.ApolloApplication;
import in.zeta.android.commons.util.ToastUtils;
import timber.log.Timber;

public class EnterLocationDialog extends DialogFragment {

    @BindView(R.id.entered_location)
    EditText enteredLocation;
    @BindView(R.id.entered_location_name)
    EditText enteredLocationName;
    @BindView(R.id.submit_btn)
    Button sendBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_location_dialog, container, false);
        ButterKnife.bind(this, view);
        // This runs inside onCreateView because the dialog's content view is set only after
        // onCreateView returns, and requesting a feature after that fails.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @OnClick
    protected void onSubmit() {
        GeoLocation geoLocation = parseLocation();
        // The logged value is null when parsing failed.
        Timber.d("entered location = " + geoLocation);
        if(geoLocation != null) {
            ApolloApplication.getInstance().getAppComponent().getLocaleStore().setLocation(geoLocation);
            getDialog().dismiss();
        }
    }

    public static void show3(FragmentManager fragmentManager) {
        new EnterLocationDialog().show(fragmentManager, EnterLocationDialog.class.getSimpleName());
    }

    private GeoLocation parseLocation() {
        GeoLocation geoLocation = null;
        String location = ToastUtils.getTrimmedText(enteredLocation);
        // For example, "12.97, 77.59" splits into two parts and passes. "12.97" gives one part,
        // "1,2,3" gives three, and "12.97," gives one because split drops trailing empty strings,
        // so all three are rejected.
        String[] parts = location.split(",");
        if(parts.length != 2) {
            Toast.makeText(getContext(), "The entered location is incorrect" +
                    "Please enter location in lattitude, longitude format", Toast.LENGTH_LONG).show();
            return null;
        }
        try {
            // Double.valueOf ignores surrounding whitespace, so " 77.59" parses. An empty part, as
            // in ",77.59", or text such as "abc" throws NumberFormatException, which the catch
            // below handles.
            Double lat = Double.valueOf(parts[0]);
            Double lng = Double.valueOf(parts[1]);
            geoLocation = new GeoLocation(ToastUtils.getTrimmedText(enteredLocationName), LatLngFactory.create(lat, lng));
        } catch (NumberFormatException|IndexOutOfBoundsException e) {
            Timber.w(e, "The entered lat,lng is wrong");
            Toast.makeText(getContext(), "The entered location is incorrect" +
                    "Please enter location in lattitude, longitude format", Toast.LENGTH_LONG).show();
        }
        // Returns null after either failure, which tells onSubmit to keep the dialog open.
        return geoLocation;
    }

}
