/*
 * Shows a QR code image in a dialog, with an optional name label and a back button that dismisses
 * it. The image comes from a Base64 string in the fragment arguments. onCreateView inflates the
 * binding, and onViewCreated then reads the arguments once. The arguments must therefore be set
 * before the dialog is shown.
 */
package com.qualaro.robin.kotlin.customWidget

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.AbstractDialogQrCodeBinding
import com.bumptech.glide.Glide
import com.qualaro.model.AppConstants

class QRDialogFragment : DialogFragment() {
    lateinit var binding: AbstractDialogQrCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AbstractDialogQrCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { dismiss() }
        // Without a qrCode argument the image view stays empty. A string that is not valid Base64
        // makes Base64.decode throw.
        val qrCode = arguments?.getString("qrCode")
        val name = arguments?.getString("name", AppConstants.EMPTY_STRING)
        binding.tvName.apply {
            visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = name ?: ""
        }
        qrCode?.let {
            val imageBytes = Base64.decode(qrCode, Base64.DEFAULT)
            binding.ivQrCode.apply {
                Glide.with(context).load(imageBytes).into(this)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
