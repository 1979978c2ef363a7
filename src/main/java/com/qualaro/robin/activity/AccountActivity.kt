/*
 * Builds the account page in code from AccountScreens pieces, keeping one address container that
 * is refilled from the session user's address list on every resume. Deleting an address goes
 * through AddressViewModel2 and, on success, edits the session user's list and default address
 * before the rows are rebuilt. The QR button, shown only when FeatureFlags allows it, fetches the
 * code through MyAccountRepository and hands it, with the user's name, to a QRDialogFragment.
 * Failures of either request go to AccountScreens.failed.
 */
package com.qualaro.robin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.network.RetrofitHelper
import app.repository.MyAccountRepository
import app.util.AppUtils
import app.viewmodel.AddressViewModel2
import com.qualaro.model.Address2
import com.qualaro.model.FeatureFlags
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.AccountScreens.button
import com.qualaro.robin.kotlin.customWidget.QRDialogFragment
import com.qualaro.robin.kotlin.data.network.MyAccountApi
import com.qualaro.robin.kotlin.ui.addaddress.AddAddressActivity
import com.tamimiprojects.R
import factory.ViewModelFactory

/**
 * The signed-in customer's account: name, email, the QR code of the email where the store shows
 * it, the saved addresses (deleted or added here), the orders, and signing out.
 */
class AccountActivity : AppCompatActivity() {
    /**
     * One container for the address rows, created on first use; onCreate places it in the form,
     * and showAddresses empties and refills it.
     */
    private val addresses by lazy { LinearLayout(this).apply { id = R.id.accountAddresses; orientation = LinearLayout.VERTICAL } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.my_account)
        val user = UserSession.getCurrentUser()
        setContentView(AccountScreens.form(this,
            TextView(this).apply { id = R.id.accountName; text = user?.name; textSize = 20f },
            TextView(this).apply { id = R.id.accountEmail; text = user?.email },
            button(this, R.id.btnQrCode, R.string.my_qr_code) { showQrCode() }.apply {
                visibility = if (FeatureFlags.showQRCodeForEmail) View.VISIBLE else View.GONE
            },
            TextView(this).apply { setText(R.string.my_addresses); textSize = 18f },
            addresses,
            button(this, R.id.btnAddAddress, R.string.add_address) { startActivity(Intent(this, AddAddressActivity::class.java)) },
            button(this, R.id.btnMyOrders, R.string.my_orders) { startActivity(Intent(this, OrdersActivity::class.java)) },
            button(this, R.id.btnSignOut, R.string.sign_out) {
                AppUtils.logoutAndClearData(this)
                finish()
            }))
    }

    /** The addresses again, on each return from the address form. */
    override fun onResume() {
        super.onResume()
        // onCreate leaves the container empty, so this is also where the rows are first drawn.
        showAddresses()
    }

    private fun showAddresses() {
        // Cleared first so that each call rebuilds the rows rather than appending duplicates.
        addresses.removeAllViews()
        for (address in UserSession.getCurrentUser()?.addressList.orEmpty()) {
            addresses.addView(LinearLayout(this).apply {
                addView(TextView(this@AccountActivity).apply {
                    // Empty or null parts are dropped before joining: address1 "A", city null,
                    // zipcode "Z" and country "C" give "A, Z, C".
                    text = listOf(address.address1, address.city, address.zipcode, address.country).filter { !it.isNullOrEmpty() }.joinToString(", ")
                    // Zero width with weight 1 lets the text take the row's spare space, leaving
                    // the Delete button at its natural size at the end.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                })
                addView(button(this@AccountActivity, View.NO_ID, R.string.delete) { delete(address) })
            })
        }
    }

    private fun delete(address: Address2) {
        ViewModelProvider(this, ViewModelFactory(this))[AddressViewModel2::class.java].deleteAddress(address.addressID, {
            runOnUiThread {
                val user = UserSession.getCurrentUser()
                user.addressList.remove(address)
                // If the deleted address was the default, the first remaining one becomes the
                // default, or null when none remain.
                if (user.defaultAddress == address) user.defaultAddress = user.addressList.firstOrNull()
                showAddresses()
            }
        }) { AccountScreens.failed(this, it) }
    }

    private fun showQrCode() {
        MyAccountRepository.create(arrayOf(this, RetrofitHelper.getInstance().create(MyAccountApi::class.java)))
            .getQrCode().subscribe({ AccountScreens.failed(this, it) }) { answer ->
                QRDialogFragment().apply { arguments = bundleOf("qrCode" to answer.qrCode, "name" to UserSession.getCurrentUser()?.name) }
                    .show(supportFragmentManager, "qr_code")
            }
    }
}
