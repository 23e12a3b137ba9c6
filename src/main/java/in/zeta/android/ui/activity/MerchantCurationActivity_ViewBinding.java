/*
 * Wires MerchantCurationActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor runs when the activity calls ButterKnife.bind: each
 * required view is looked up, cast and assigned to its target field. Every category checkbox and
 * the save button also get a click listener that calls back into the activity. Views that carry a
 * listener are kept here so unbind can detach them; the toolbar and the store name field get no
 * listener and are not kept.
 */
package in.zeta.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sodexo.philippines.R;

public class MerchantCurationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MerchantCurationActivity target;

  /**
   * Views holding listeners, kept only so unbind can remove those listeners.
   */
  private View mealCheckboxView;
  private View groceriesCheckboxView;
  private View alcoholCheckboxView;
  private View homeNeedsCheckboxView;
  private View fuelCheckboxView;
  private View otcMedicinesCheckboxView;
  private View prescriptionDrugsCheckboxView;
  private View medicalConsultationCheckboxView;
  private View inpatientHospitalCheckboxView;
  private View saveBtnView;

  public MerchantCurationActivity_ViewBinding(final MerchantCurationActivity target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, quoting the description in the
    // message, so the layout and the activity fields must match.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.meal_checkbox, "field 'mealCheckbox' and method 'enableSaveBtn'");
    target.mealCheckbox = Utils.castView(view1, R.id.meal_checkbox, "field 'mealCheckbox'", CheckBox.class);
    mealCheckboxView = view1;
    // A checkbox toggles its checked state before its click listener runs, so enableSaveBtn sees
    // the new state. The debouncing listener drops clicks that repeat in quick succession.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.groceries_checkbox, "field 'groceriesCheckbox' and method 'enableSaveBtn'");
    target.groceriesCheckbox = Utils.castView(view1, R.id.groceries_checkbox, "field 'groceriesCheckbox'", CheckBox.class);
    groceriesCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.alcohol_checkbox, "field 'alcoholCheckbox' and method 'enableSaveBtn'");
    target.alcoholCheckbox = Utils.castView(view1, R.id.alcohol_checkbox, "field 'alcoholCheckbox'", CheckBox.class);
    alcoholCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.home_needs_checkbox, "field 'homeNeedsCheckbox' and method 'enableSaveBtn'");
    target.homeNeedsCheckbox = Utils.castView(view1, R.id.home_needs_checkbox, "field 'homeNeedsCheckbox'", CheckBox.class);
    homeNeedsCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.fuel_checkbox, "field 'fuelCheckbox' and method 'enableSaveBtn'");
    target.fuelCheckbox = Utils.castView(view1, R.id.fuel_checkbox, "field 'fuelCheckbox'", CheckBox.class);
    fuelCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.otc_medicine_checkbox, "field 'otcMedicinesCheckbox' and method 'enableSaveBtn'");
    target.otcMedicinesCheckbox = Utils.castView(view1, R.id.otc_medicine_checkbox, "field 'otcMedicinesCheckbox'", CheckBox.class);
    otcMedicinesCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.prescription_drugs_checkbox, "field 'prescriptionDrugsCheckbox' and method 'enableSaveBtn'");
    target.prescriptionDrugsCheckbox = Utils.castView(view1, R.id.prescription_drugs_checkbox, "field 'prescriptionDrugsCheckbox'", CheckBox.class);
    prescriptionDrugsCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.medical_consultation_checkbox, "field 'medicalConsultationCheckbox' and method 'enableSaveBtn'");
    target.medicalConsultationCheckbox = Utils.castView(view1, R.id.medical_consultation_checkbox, "field 'medicalConsultationCheckbox'", CheckBox.class);
    medicalConsultationCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    view1 = Utils.findRequiredView(view, R.id.inpatient_hospital_checkbox, "field 'inpatientHospitalCheckbox' and method 'enableSaveBtn'");
    target.inpatientHospitalCheckbox = Utils.castView(view1, R.id.inpatient_hospital_checkbox, "field 'inpatientHospitalCheckbox'", CheckBox.class);
    inpatientHospitalCheckboxView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableSaveBtn();
      }
    });
    target.storeNameEt = Utils.findRequiredViewAsType(view, R.id.et_store_name, "field 'storeNameEt'", EditText.class);
    // The save button routes to saveMerchantDetails, which starts the permission, location and
    // submit chain.
    view1 = Utils.findRequiredView(view, R.id.btn_save, "field 'saveBtn' and method 'saveMerchantDetails'");
    target.saveBtn = Utils.castView(view1, R.id.btn_save, "field 'saveBtn'", Button.class);
    saveBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMerchantDetails();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantCurationActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the view fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call stops at the guard above.
    this.target = null;

    target.toolbar = null;
    target.mealCheckbox = null;
    target.groceriesCheckbox = null;
    target.alcoholCheckbox = null;
    target.homeNeedsCheckbox = null;
    target.fuelCheckbox = null;
    target.otcMedicinesCheckbox = null;
    target.prescriptionDrugsCheckbox = null;
    target.medicalConsultationCheckbox = null;
    target.inpatientHospitalCheckbox = null;
    target.storeNameEt = null;
    target.saveBtn = null;

    // Removing the listeners keeps late clicks from calling into an activity whose fields are now
    // null.
    mealCheckboxView.setOnClickListener(null);
    mealCheckboxView = null;
    groceriesCheckboxView.setOnClickListener(null);
    groceriesCheckboxView = null;
    alcoholCheckboxView.setOnClickListener(null);
    alcoholCheckboxView = null;
    homeNeedsCheckboxView.setOnClickListener(null);
    homeNeedsCheckboxView = null;
    fuelCheckboxView.setOnClickListener(null);
    fuelCheckboxView = null;
    otcMedicinesCheckboxView.setOnClickListener(null);
    otcMedicinesCheckboxView = null;
    prescriptionDrugsCheckboxView.setOnClickListener(null);
    prescriptionDrugsCheckboxView = null;
    medicalConsultationCheckboxView.setOnClickListener(null);
    medicalConsultationCheckboxView = null;
    inpatientHospitalCheckboxView.setOnClickListener(null);
    inpatientHospitalCheckboxView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
