/*
 * Inflates BannerWidgetBinding for the banner delegate without attaching it to the parent, since
 * RecyclerView attaches item views itself.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.BannerWidgetBinding

internal object BannerViewBinder: 
    (LayoutInflater, ViewGroup) -> BannerWidgetBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup
    ): BannerWidgetBinding = BannerWidgetBinding.inflate(layoutInflater, root, false)
}
