/*
 * Derives the layout inflater for a banner row from its parent view's context.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

internal val BannerInflater: (ViewGroup) -> LayoutInflater =
    { parent -> LayoutInflater.from(parent.context) }
