/*
 * Inflates SimpleListWidgetBinding for the category list delegate without attaching it to the
 * parent, leaving attachment to the RecyclerView.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.SimpleListWidgetBinding

internal object WidgetViewBinder: 
    (LayoutInflater, ViewGroup) -> SimpleListWidgetBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup
    ): SimpleListWidgetBinding = SimpleListWidgetBinding.inflate(layoutInflater, root, false)
}
