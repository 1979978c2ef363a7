/*
 * Holds fixed references to the views of an address entry form, plus the view model bound to it,
 * on top of the data binding base class. A concrete subclass passes every view in through the
 * constructor. After that, the view references never change; only the view model can be replaced,
 * through the abstract setter. Each text field comes as a pair: the editable input and the
 * Material text input layout that wraps it. The country field is an auto-complete dropdown rather
 * than a plain edit text.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualaro.robin.kotlin.ui.addaddress.widget.savebutton.SaveButtonWidget;

import app.viewmodel.AddressViewModel2;

public abstract class AddAddressBinding extends ViewDataBinding {
  /**
   * The view model currently bound. It is protected so the concrete subclass can write it from
   * setViewModel. It is marked bindable so the binding library gives it a property id that change
   * notifications can name.
   */
  @Bindable
  protected AddressViewModel2 viewModel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputEditText addressEditText;

  @NonNull
  public final AutoCompleteTextView countryDropdown;

  @NonNull
  public final TextInputEditText cityEditText;

  @NonNull
  public final TextInputEditText stateEditText;

  @NonNull
  public final TextInputEditText zipEditText;

  @NonNull
  public final TextInputEditText companyEditText;

  @NonNull
  public final TextInputEditText couponEditText;

  @NonNull
  public final SaveButtonWidget saveButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Wrapper layouts for the inputs above, one per field; in the Material text field design, hint
   * and error text are shown by these wrappers rather than by the inner inputs.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextInputLayout companyLayout;

  @NonNull
  public final TextInputLayout couponLayout;

  /**
   * Only a subclass can call this. _localFieldCount goes straight to the base class, which sizes
   * its table of observed fields from it; the remaining arguments are stored as given.
   */
  protected AddAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextInputEditText nameEditText,
      TextInputEditText phoneEditText, TextInputEditText emailEditText,
      TextInputEditText addressEditText, AutoCompleteTextView countryDropdown,
      TextInputEditText cityEditText, TextInputEditText stateEditText,
      TextInputEditText zipEditText, TextInputEditText companyEditText,
      TextInputEditText couponEditText, SaveButtonWidget saveButton, ScrollView scrollView,
      TextInputLayout nameLayout, TextInputLayout phoneLayout, TextInputLayout emailLayout,
      TextInputLayout addressLayout, TextInputLayout countryLayout, TextInputLayout cityLayout,
      TextInputLayout stateLayout, TextInputLayout zipLayout, TextInputLayout companyLayout,
      TextInputLayout couponLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameEditText = nameEditText;
    this.phoneEditText = phoneEditText;
    this.emailEditText = emailEditText;
    this.addressEditText = addressEditText;
    this.countryDropdown = countryDropdown;
    this.cityEditText = cityEditText;
    this.stateEditText = stateEditText;
    this.zipEditText = zipEditText;
    this.companyEditText = companyEditText;
    this.couponEditText = couponEditText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.addressLayout = addressLayout;
    this.countryLayout = countryLayout;
    this.cityLayout = cityLayout;
    this.stateLayout = stateLayout;
    this.zipLayout = zipLayout;
    this.companyLayout = companyLayout;
    this.couponLayout = couponLayout;
  }

  /**
   * Abstract, so storing the model is left to the concrete subclass; the parameter accepts null.
   */
  public abstract void setViewModel(@Nullable AddressViewModel2 viewModel);

  /**
   * Reads the protected field directly, with no check or copy, and gives null until a subclass has
   * written a view model into it.
   */
  @Nullable
  public AddressViewModel2 getViewModel() {
    return viewModel;
  }

}
