/*
 * Lets the user tag a merchant store with spending categories and a display name, then sends that
 * curation with the device's location to ZmsService. Merchant details arrive as intent extras, set
 * directly or copied from a deep link by buildIntentFromDeepLink. Tapping save runs a chain: a
 * location permission request, then a current-location lookup that falls back to the last known
 * location. A CurationRequest is then built from the ticked checkboxes and the extras and sent
 * over the network, ending in a thank-you dialog or an error dialog. One progress dialog is shown
 * and dismissed along this chain, and a flag decides whether onResume asks the user to turn on
 * location.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import timber.log.Timber;

import in.apollo.android.resources.LocationFormatter;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.MerchantCurationBinding;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.zms.ZmsService;
import in.zeta.android.zms.model.CurationRequest;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class MerchantCurationActivity extends BaseActivity<MerchantCurationBinding> implements ConfigurableDialog.ActionListener {

    private static final String ANALYTICS_EVENT_NAME = "merchantCuration";

    private static final String ANALYTICS_PARAM_MID = "mID";
    private static final String ANALYTICS_PARAM_TID = "tID";
    private static final String ANALYTICS_PARAM_STORE_LEGAL_NAME = "storeLegalName";
    private static final String ANALYTICS_PARAM_STORE_DISPLAY_NAME = "storeDisplayName";
    private static final String ANALYTICS_PARAM_EDITED_STORE_DISPLAY_NAME = "editedStoreDisplayName";
    private static final String ANALYTICS_PARAM_CATEGORIES = "categories";

    /**
     * Each key names both an intent extra and the deep-link query parameter copied into it, so the
     * extras and the deep-link format must use the same strings.
     */
    private static final String ARG_MID =  "mID";
    private static final String ARG_TID = "tID";
    private static final String ARG_STORE_LEGAL_NAME = "storeLegalName";
    private static final String ARG_MCC = "mcc";
    private static final String ARG_STORE_DISPLAY_NAME = "storeDisplayName";
    private static final String ARG_COMMUNICATION_ID = "communicationID";
    private static final String ARG_CURATING_FIRST = "curatingFirst";

    /**
     * Category codes sent in the request. initCategoryCheckboxes maps each checkbox to one of
     * them. MEDICAL_CATEGORY_CODE has no checkbox; submitCuration adds it when any of the four
     * health checkboxes is ticked.
     */
    private static final String MEAL_CATEGORY_CODE = "5812";
    private static final String GROCERIES_CATEGORY_CODE = "5499" ;
    private static final String ALCOHOL_CATEGORY_CODE = "5813";
    private static final String HOME_NEEDS_CATEGORY_CODE = "5311";
    private static final String FUEL_CATEGORY_CODE = "5983";
    private static final String OTC_MEDICINES_CATEGORY_CODE = "5122";
    private static final String PRESCRIPTION_MEDICINCES_CODE = "5912";
    private static final String MEDICAL_CONSULTATION_CODE = "8050";
    private static final String INPATIENT_HOSPITAL_CODE = "8062";
    private static final String MEDICAL_CATEGORY_CODE = "5047";

    /**
     * Gson needs the full generic type to parse the mcc extra, a JSON array string, into a
     * List<String>.
     */
    private static final Type LIST_STRING_TYPE = new TypeToken<List<String>>(){}.getType();

    private static final String MERCHANT_CURATION_COLLECTION_ID = "merchant_curation";
    private static final String DEEPLINKING_AUTHORITY = "merchantCuration";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.meal_checkbox)
    CheckBox mealCheckbox;
    @BindView(R.id.groceries_checkbox)
    CheckBox groceriesCheckbox;
    @BindView(R.id.alcohol_checkbox)
    CheckBox alcoholCheckbox;
    @BindView(R.id.home_needs_checkbox)
    CheckBox homeNeedsCheckbox;
    @BindView(R.id.fuel_checkbox)
    CheckBox fuelCheckbox;
    @BindView(R.id.otc_medicine_checkbox)
    CheckBox otcMedicinesCheckbox;
    @BindView(R.id.prescription_drugs_checkbox)
    CheckBox prescriptionDrugsCheckbox;
    @BindView(R.id.medical_consultation_checkbox)
    CheckBox medicalConsultationCheckbox;
    @BindView(R.id.inpatient_hospital_checkbox)
    CheckBox inpatientHospitalCheckbox;
    @BindView(R.id.et_store_name)
    EditText storeNameEt;
    @BindView(R.id.btn_save)
    Button saveBtn;

    @Inject
    ZmsService zmsService;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    LocationServiceManager locationServiceManager;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    Gson gson;

    /**
     * Shared by the permission, location and network steps. It is shown twice per save: before the
     * permission request and again before the network call.
     */
    private ProgressDialog progressDialog;
    /**
     * True at creation and after a failed location fix. onResume consumes it, so the
     * enable-location prompt appears once each time it is set.
     */
    private boolean shouldPromptToEnableLocation;
    /**
     * Keys are the bound checkbox views and values their category codes; enableSaveBtn and
     * submitCuration both read it.
     */
    private Map<CheckBox, String> checkboxToCategoryMap;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_merchant_curation);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind. Unbound fields are null, and nine null keys would collapse
        // into a single HashMap entry.
        initCategoryCheckboxes();

        // Dependencies are injected here, so zmsService, locationServiceManager and the rest are
        // usable from this point on, including in onResume.
        ZetaApplication.getComponent(this).inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Pre-fills the editable store name only when the extra exists and is not blank; otherwise
        // the field is left untouched.
        if (getIntent().getExtras() != null && !StringUtils.isBlank(getIntent().getExtras().getString(ARG_STORE_DISPLAY_NAME))){
            storeNameEt.setText(getIntent().getExtras().getString(ARG_STORE_DISPLAY_NAME));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user can't dismiss it while a step is pending; each path of the
        // chain dismisses it itself.
        progressDialog.setCancelable(false);

        shouldPromptToEnableLocation = true;
    }

    /**
     * Builds the checkbox-to-code map for all nine checkboxes; it relies on the views being bound
     * already.
     */
    private void initCategoryCheckboxes() {
        checkboxToCategoryMap = new HashMap<>();
        checkboxToCategoryMap.put(mealCheckbox, MEAL_CATEGORY_CODE);
        checkboxToCategoryMap.put(groceriesCheckbox, GROCERIES_CATEGORY_CODE);
        checkboxToCategoryMap.put(alcoholCheckbox, ALCOHOL_CATEGORY_CODE);
        checkboxToCategoryMap.put(homeNeedsCheckbox, HOME_NEEDS_CATEGORY_CODE);
        checkboxToCategoryMap.put(fuelCheckbox, FUEL_CATEGORY_CODE);
        checkboxToCategoryMap.put(otcMedicinesCheckbox, OTC_MEDICINES_CATEGORY_CODE);
        checkboxToCategoryMap.put(prescriptionDrugsCheckbox, PRESCRIPTION_MEDICINCES_CODE);
        checkboxToCategoryMap.put(medicalConsultationCheckbox, MEDICAL_CONSULTATION_CODE);
        checkboxToCategoryMap.put(inpatientHospitalCheckbox, INPATIENT_HOSPITAL_CODE);
    }

    /**
     * Entry point of the save chain. Without non-blank mID and tID extras it returns before
     * showing progress, so the tap does nothing. Otherwise the result of the
     * LOCATION_MERCHANT_CURATION permission request picks the next step.
     */
    @SuppressLint("CheckResult")
    @OnClick
    protected void saveMerchantDetails(){
        if (getIntent().getExtras() == null || StringUtils.isBlank(getIntent().getExtras().getString(ARG_MID)) || StringUtils.isBlank(getIntent().getExtras().getString(ARG_TID))){
            return;
        }
        progressDialog.show();

        permissionManager.requestPermission("LOCATION_MERCHANT_CURATION")
                .subscribe(result -> {
                    PermissionScenario scenario = result.getFirst();
                    PermissionStatus status = result.getSecond();

                    // Only GRANTED and an accepted rationale go on to requestCurrentLocation, with
                    // the progress dialog still up. Every other outcome, including an error from
                    // the permission stream, dismisses it and stops.
                    switch (status) {
                        case GRANTED:
                            requestCurrentLocation();
                            break;
                        case REQUIRES_RATIONALE:
                            PermissionDialogs.showRationale(
                                    this,
                                    scenario,
                                    this::requestCurrentLocation,
                                    () -> {
                                        Timber.d("location permission denied");
                                        DialogUtils.dismissSafely(this,
                                                progressDialog);
                                    });
                            break;
                        case REQUIRES_EXPLANATION:
                            DialogUtils.dismissSafely(this,
                                    progressDialog);
                            PermissionDialogs.showExplanation(this, scenario);
                            break;
                        case DENIED:
                            Timber.d("location permission denied");
                            DialogUtils.dismissSafely(this,
                                    progressDialog);
                            break;
                    }
                }, error -> {
                    Timber.w(error);
                    DialogUtils.dismissSafely(this,
                            progressDialog);
                });
    }

    /**
     * Asks for a fresh fix. A null result and a failed future both fall back to the last known
     * location, which may itself be null. Either path ends in one call to onLocationResolved.
     */
    private void requestCurrentLocation() {
        FutureUtils.addCallback(locationServiceManager.getCurrentLocation(), new FutureCallback<Location>() {
            @Override
            public void onSuccess(Location location) {
                handleLocation(location);
            }

            private void handleLocation(Location location) {
                if (location == null) {
                    location = locationServiceManager.getLastKnownLocation();
                }

                onLocationResolved(location);
            }

            @Override
            public void onFailure(Throwable t) {
                Location location = locationServiceManager.getLastKnownLocation();
                onLocationResolved(location);
            }
        });
    }

    /**
     * Ends the location step by dismissing progress. With a location it submits; with null it
     * shows the error dialog and sets the enable-location prompt again for the next onResume.
     */
    private void onLocationResolved(Location location) {
        DialogUtils.dismissSafely(this, progressDialog);

        if (location == null) {
            shouldPromptToEnableLocation = true;
            Timber.d("Couldn't detect user's location");
            showErrorDialog(getString(R.string.curation_location_error));
        } else {
            submitCuration(location);
        }
    }

    /**
     * Collects the ticked codes in HashMap iteration order, which is not the on-screen order.
     * Example: meal and OTC medicine ticked gives those two codes in either order, followed by
     * MEDICAL_CATEGORY_CODE, three entries in all.
     */
    private void submitCuration(Location location) {
        List<String> selectedCategories = new ArrayList<>();
        Iterator it = checkboxToCategoryMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry pair = (Map.Entry) it.next();
            CheckBox currentCheckbox = (CheckBox) pair.getKey();

            if (currentCheckbox.isChecked()){
                selectedCategories.add(pair.getValue().toString());
            }
        }

        // The extra medical code is added once, however many of the four boxes are ticked, and
        // always after the mapped codes.
        if (prescriptionDrugsCheckbox.isChecked() || otcMedicinesCheckbox.isChecked() || medicalConsultationCheckbox.isChecked() || inpatientHospitalCheckbox.isChecked()){
            selectedCategories.add(MEDICAL_CATEGORY_CODE);
        }

        String paramCategories = Joiner.on(", ").join(selectedCategories);

        // getExtras() is not checked again here because saveMerchantDetails already returned when
        // it was null.
        String mId = getIntent().getExtras().getString(ARG_MID);
        String tId = getIntent().getExtras().getString(ARG_TID);
        String legalStoreName = getIntent().getExtras().getString(ARG_STORE_LEGAL_NAME);
        String mcc = getIntent().getExtras().getString(ARG_MCC);
        String storeDisplayName = getIntent().getExtras().getString(ARG_STORE_DISPLAY_NAME);
        String communicationId = getIntent().getExtras().getString(ARG_COMMUNICATION_ID);
        String curatingFirst = getIntent().getExtras().getString(ARG_CURATING_FIRST);

        // mcs stays null when the extra is absent or fails to parse. For example, ["5812","5499"]
        // parses to a two-element list.
        List<String> mcs = null;
        try {
            mcs =  gson.fromJson(mcc, LIST_STRING_TYPE);
        } catch (Exception e){
            Timber.e("Unable to parse mcc", mcc);
        }

        // The store name is trimmed, and the timestamp is the device clock in milliseconds at
        // submit time.
        final CurationRequest.Builder curationRequestBuilder = new CurationRequest.Builder().setUserId(userAuthManager.getUserId())
                .setTimestamp(Calendar.getInstance().getTimeInMillis())
                .setCategories(selectedCategories)
                .setStoreName(storeNameEt.getText().toString().trim())
                .setMid(mId)
                .setTid(tId)
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setChannel("INBOX")
                .setMccs(mcs);

        Map<String, String> analyticsParams = new HashMap<>();

        // The optional fields are set only when non-blank; otherwise the builder keeps whatever it
        // holds by default.
        if (!StringUtils.isBlank(communicationId)){
            curationRequestBuilder.setCommunicationId(communicationId);
        }

        if (!StringUtils.isBlank(curatingFirst)){
            curationRequestBuilder.setCuratingFirst(curatingFirst);
        }

        // The only caller passes a non-null location. This step adds the formatted location text
        // next to the coordinates already set above.
        if (location != null){
            curationRequestBuilder.setLongitude(location.getLongitude()).setLatitude(location.getLatitude()).setLocationText(
                    LocationFormatter.format(location));
        }

        // Second showing of the progress dialog, covering the network call. Both callbacks below
        // dismiss it; the failure path does so through showErrorDialog.
        progressDialog.show();

        FutureUtils.addCallback(zmsService.curateMerchant(curationRequestBuilder.build()),
                new FutureCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        DialogUtils.dismissSafely(MerchantCurationActivity.this,
                                progressDialog);
                        showThankYouDialog();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showErrorDialog(getString(R.string.error_saving_response));
                    }
                });
    }

    /**
     * Dismisses progress itself, so every caller can use it directly. The dialog uses the accent
     * color from the binding view model.
     */
    private void showErrorDialog(String errorMessage){
        DialogUtils.dismissSafely(MerchantCurationActivity.this,
                progressDialog);

        ConfirmDialogs.show(this,
                getString(R.string.oops),
                R.drawable.error_icon_big,
                errorMessage,
                getString(R.string.try_again),
                null,
                bindingViewModel.getColorModel().getAccentColor());
    }

    /**
     * If FragmentUtils.showDialog reports that it could not show the dialog, the same message
     * appears as a toast instead: the thanks and saved-response strings joined by one space.
     */
    private void showThankYouDialog(){
        ConfigurableDialog dialog =
                ConfigurableDialog.newInstance(getString(R.string.thanks),
                        getString(R.string.saved_response),
                        getString(R.string.close),
                        R.drawable.curate_store_thanks,
                        null,
                        true,
                        bindingViewModel.getColorModel().getAccentColor());

        if (!FragmentUtils.showDialog(getSupportFragmentManager(),
                dialog,
                ConfigurableDialog.class.getSimpleName())){

            ToastUtils.showToast(this,
                    String.format("%s %s", getString(R.string.thanks), getString(R.string.saved_response)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the prompt at most once each time the flag is set, then clears it.
        if (shouldPromptToEnableLocation) {
            locationServiceManager.promptToEnableLocation(this);
            shouldPromptToEnableLocation = false;
        }

    }

    /**
     * Bound as the click handler of every category checkbox. Save stays enabled while at least one
     * box is ticked; for example, unticking the last checked box disables it.
     */
    @OnClick
    protected void enableSaveBtn(){
        boolean enableBtn = false;

        Iterator it = checkboxToCategoryMap.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry pair = (Map.Entry) it.next();
            CheckBox currentCheckbox = (CheckBox) pair.getKey();

            enableBtn = enableBtn || currentCheckbox.isChecked();
        }

        saveBtn.setEnabled(enableBtn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like back.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Accepts a URI only with the merchantCuration authority and non-blank mID, tID,
     * storeLegalName and storeDisplayName parameters. communicationID, curatingFirst and mcc are
     * optional.
     */
    public static boolean isValidDeepLink(Uri uri){

        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY)
            && !StringUtils.isBlank(uri.getQueryParameter(ARG_MID))
            && !StringUtils.isBlank(uri.getQueryParameter(ARG_TID))
            && !StringUtils.isBlank(uri.getQueryParameter(ARG_STORE_LEGAL_NAME))
            && !StringUtils.isBlank(uri.getQueryParameter(ARG_STORE_DISPLAY_NAME));
    }

    /**
     * Copies all seven query parameters into extras of the same names. Absent ones become null
     * extras, which the activity treats as blank or, for mcc, as a null list.
     */
    public static Intent buildIntentFromDeepLink(Context context, Uri uri){
        Intent intent = new Intent(context, MerchantCurationActivity.class);
        intent.putExtra(ARG_MID,  uri.getQueryParameter(ARG_MID));
        intent.putExtra(ARG_TID, uri.getQueryParameter(ARG_TID));
        intent.putExtra(ARG_STORE_DISPLAY_NAME, uri.getQueryParameter(ARG_STORE_DISPLAY_NAME));
        intent.putExtra(ARG_STORE_LEGAL_NAME, uri.getQueryParameter(ARG_STORE_LEGAL_NAME));
        intent.putExtra(ARG_COMMUNICATION_ID, uri.getQueryParameter(ARG_COMMUNICATION_ID));
        intent.putExtra(ARG_CURATING_FIRST, uri.getQueryParameter(ARG_CURATING_FIRST));
        intent.putExtra(ARG_MCC, uri.getQueryParameter(ARG_MCC));

        return intent;
    }

    /**
     * ConfigurableDialog.ActionListener callback; it closes the screen through the superclass back
     * handling.
     */
    @Override
    public void onConfirmed() {
        super.onBackPressed();
    }
}
