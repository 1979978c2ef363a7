/*
 * Supplies the category list delegate's LayoutInflater, taken from the parent view's context.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

object WidgetInflaterFactory: 
    (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
