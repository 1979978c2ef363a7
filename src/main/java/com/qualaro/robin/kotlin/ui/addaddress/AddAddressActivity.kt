/*
 * Collects a new address for the current user and adds it to that user's address list in memory.
 * onCreate prefills the email and loads the store's countries into the country dropdown. The Save
 * button's handler then checks the required fields and matches the chosen country against the
 * loaded list. Saving therefore depends on the countries fetch having finished.
 */
package com.qualaro.robin.kotlin.ui.addaddress

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.address.CountryListResponse
import app.databinding.AddAddressBinding
import app.network.RetrofitHelper
import app.repository.AddAddressRepository
import app.viewmodel.AddressViewModel2
import com.google.android.material.textfield.TextInputLayout
import com.qualaro.model.Address2
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.AccountScreens
import com.qualaro.robin.kotlin.data.network.AddAddressApi
import com.tamimiprojects.R
import factory.ViewModelFactory

/**
 * A new address for the signed-in customer: the country is one of the store's; name, address,
 * city, country and zip code are required. Saved, it joins the customer's addresses.
 */
class AddAddressActivity : AppCompatActivity() {
    private lateinit var binding: AddAddressBinding
    /**
     * Empty until the fetch returns, so save() cannot match any country before then.
     */
    private var countries = CountryListResponse()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.add_address)
        // The layout is inflated through data binding so the view model can be set on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address)
        binding.viewModel = ViewModelProvider(this, ViewModelFactory(this))[AddressViewModel2::class.java]
        // A null user or email leaves the field empty, because setText(null) shows no text.
        binding.emailEditText.setText(UserSession.getCurrentUser()?.email)
        // The first callback passes its argument to AccountScreens.failed. The second stores the
        // list and fills the dropdown with country names in list order.
        AddAddressRepository.create(arrayOf(this, RetrofitHelper.getInstance().create(AddAddressApi::class.java)))
            .fetchAllCountries().subscribe({ AccountScreens.failed(this, it) }) {
                countries = it
                binding.countryDropdown.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, it.countries.map { country -> country.name }))
            }
        // All saving goes through save().
        binding.saveButton.setOnClickListener { save() }
    }

    /** Marks [layout] when [text] is empty; true when it is filled in. */
    private fun filled(layout: TextInputLayout, text: CharSequence?): Boolean {
        // Blank text counts as empty, so "  " also gets the required error.
        layout.error = if (text.isNullOrBlank()) getString(R.string.required) else null
        return !text.isNullOrBlank()
    }

    private fun save() = with(binding) {
        // The whole list is built before all() runs, so every empty field gets its error at once
        // instead of stopping at the first.
        val complete = listOf(
            filled(nameLayout, nameEditText.text), filled(addressLayout, addressEditText.text), filled(cityLayout, cityEditText.text),
            filled(countryLayout, countryDropdown.text), filled(zipLayout, zipEditText.text)
        ).all { it }
        if (!complete) return@with
        val name = nameEditText.text.toString().trim()
        // The dropdown text must equal a loaded name exactly. Typed text that is not in the list,
        // or any text before the countries arrive, ends with the required error.
        val country = countries.countries.firstOrNull { it.name == countryDropdown.text.toString() }
            ?: run { countryLayout.error = getString(R.string.required); return@with }
        UserSession.getCurrentUser().addressList.add(Address2().apply {
            // "Ann Lee Smith" gives first name "Ann" and last name "Lee Smith". A single word
            // "Ann" leaves the last name "".
            firstName = name.substringBefore(' ')
            lastName = name.substringAfter(' ', "")
            address1 = addressEditText.text.toString().trim()
            city = cityEditText.text.toString().trim()
            // State, phone and company are optional and may be saved as empty strings.
            state = stateEditText.text.toString().trim()
            this.country = countryDropdown.text.toString()
            // The code comes from the matched country entry, not from the typed text.
            countryCode = country.code
            zipcode = zipEditText.text.toString().trim()
            phone = phoneEditText.text.toString().trim()
            company = companyEditText.text.toString().trim()
        })
        // Reached only after the address is added. Every failed check above returns before this
        // line.
        finish()
    }
}
