/*
 * Inflates CountDownWidgetBinding for the countdown delegate without attaching it to the parent,
 * leaving attachment to the RecyclerView.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CountDownWidgetBinding

internal object CountdownViewBinder: 
    (LayoutInflater, ViewGroup) -> CountDownWidgetBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup
    ): CountDownWidgetBinding = CountDownWidgetBinding.inflate(layoutInflater, root, false)
}
