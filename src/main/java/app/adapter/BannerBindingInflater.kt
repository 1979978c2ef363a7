/*
 * Supplies the view-binding factory for the video banner row, inflating its layout into the parent
 * without attaching it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.VideoBannerBaseBinding

@Suppress("FunctionNaming")
internal val BannerBindingInflater: (LayoutInflater, ViewGroup) -> VideoBannerBaseBinding =
    { layoutInflater, root -> VideoBannerBaseBinding.inflate(layoutInflater, root, false) }
