/*
 * Shows a bottom sheet that asks the user for a chat nickname, with a choice to save it or skip.
 * onCreate picks the NameInterface callback, onCreateView inflates the layout, and onViewCreated
 * fills in the translated texts before it sets up the two buttons. A nickname is kept in Analytics
 * under "NICK NAME", and bindViews reads the same key back so a saved name fills the field when
 * the sheet opens again. Both Save and Skip end by calling onNameDone.
 */
package com.qualaro.robin.kotlin.integration.nickNamesInLiveSellingBottomSheet

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractNickNameBinding as FragmentNicknameBottomSheetBinding
import app.media.StringUtils
import app.util.AppUtils
import localization.Translations
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import interfaces.NameInterface
import analytics.Analytics

/**
 * The callback is taken through the constructor; a fragment recreated by the system through its
 * no-argument path reports to its parent fragment instead.
 */
class NicknameBottomSheetFragment(private var nameInterface: NameInterface? = null) : BottomSheetDialogFragment() {



  lateinit var binding: FragmentNicknameBottomSheetBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A constructor callback takes priority; if the parent fragment does not implement
    // NameInterface, the callback stays null and both buttons do nothing.
    if (nameInterface == null) nameInterface = parentFragment as? NameInterface
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // Inflates with no parent and no attach, because the dialog attaches the returned root itself.
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.fragment_nickname_bottom_sheet,
      null,
      false
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViews()
    setupClickListeners()
  }

  fun setupClickListeners() {
    binding.submitButton.setOnClickListener {
      // Trimming makes blank input count as empty, so "   " shows the hint toast and does not
      // save.
      if (binding.nickNameEdit.text.toString().trim().isEmpty()) {
        context?.let { context ->
          AppUtils.helpers.showToast(
            context, StringUtils.orDefault(
              Translations.nicknameHint(),
              resources.getString(R.string.live_sale_page_hint_nick_name)
            )
          )
        }
      } else {
        // Stores the text untrimmed, so leading or trailing spaces are kept and come back in
        // bindViews.
        Analytics.put("NICK NAME", binding.nickNameEdit.text.toString())
        nameInterface?.onNameDone()
      }
    }

    binding.skipText.setOnClickListener {
      // Skip reports completion without writing anything to Analytics.
      nameInterface?.onNameDone()
    }
  }

  fun bindViews() {

    binding.titleText.setText(
      StringUtils.orDefault(
        Translations.callYouTitle(),
        resources.getString(R.string.live_sale_page_what_should_we_call_you)
      )
    )
    binding.nickNameEdit.setHint(
      StringUtils.orDefault(
        Translations.nicknameHint(),
        resources.getString(R.string.live_sale_page_hint_nick_name)
      )
    )
    binding.hintText.setText(
      StringUtils.orDefault(
        Translations.alternativeNameLabel(),
        resources.getString(R.string.live_sale_page_lable_alternative_name_for_chat)
      )
    )
    binding.submitButton.setBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
    binding.submitButton.setText(
      StringUtils.orDefault(
        Translations.saveAndContinueText(),
        resources.getString(R.string.live_sale_page_button_save_and_continue)
      )
    )
    binding.skipText.setText(
      StringUtils.orDefault(
        Translations.skipText(), resources.getString(R.string.live_sale_page_button_skip)
      )
    )

    val drawable: Drawable? = context?.let {
      ContextCompat.getDrawable(
        it, R.drawable.bg_varient_selected
      )
    }
    drawable?.setTint(Color.parseColor(AppConstants.BUY_BUTTON_COLOR))
    binding.submitButton.background = drawable

    // The cast fails if anything other than a String was stored under this key.
    var name = Analytics.get("NICK NAME", AppConstants.EMPTY_STRING) as String
    if (name.isNotEmpty()) {
      binding.nickNameEdit.setText(name)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
