/*
 * Builds a list adapter delegate for the empty-state row shown when an EmptyStateItem appears in a
 * PostItem list. Each bind fills the title and description through StringUtils.getLocalizeString.
 * It then has AppUtils load the icon for the search-results empty state into the row's image view.
 * Rows are inflated through EmptyStateBindingInflater, using the inflater
 * EmptyStateInflaterFactory gets from the parent's context.
 */
package app.productgrid

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.items.EmptyStateItem
import app.databinding.NoProductBinding as TemplateEmptyStateBinding
import app.media.StringUtils
import app.util.AppUtils
import app.localization.EmptyStateStrings
import app.listitem.PostItem
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object EmptyStateDelegate {

    @JvmStatic
    fun createDelegate(context: Context): AdapterDelegate<List<PostItem>> {
        return adapterDelegateViewBinding<EmptyStateItem, PostItem, TemplateEmptyStateBinding>(
            EmptyStateBindingInflater,
            { item, _, _ -> item is EmptyStateItem },
            EmptyStateInflaterFactory
        ) {
            bind {
                with(binding) {
                    // Each text passes a key from EmptyStateStrings, with the app's own string
                    // resource as the second argument.
                    title.text = StringUtils.getLocalizeString(EmptyStateStrings.titleKey(), context.resources.getString(R.string.empty_products_found_title))
                    description.text = StringUtils.getLocalizeString(EmptyStateStrings.descriptionKey(), context.resources.getString(R.string.empty_products_found_description))
                    AppUtils.loadIconImage(AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE, ivNoProductImage)
                }
            }
        }
    }

    /**
     * Inflates without attaching to the parent, leaving that step to the RecyclerView.
     */
    private object EmptyStateBindingInflater :
        Function2<LayoutInflater, ViewGroup, TemplateEmptyStateBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TemplateEmptyStateBinding {
            return TemplateEmptyStateBinding.inflate(inflater, parent, false)
        }
    }

    private object EmptyStateInflaterFactory : Function1<ViewGroup, LayoutInflater> {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }


}
