/*
 * Builds a list adapter delegate that loads a CollectionImageItem's image URL into an image view
 * with Glide. It takes only CollectionImageItem entries and inflates each row's binding through
 * ImageBindingInflater, using the inflater ImageInflaterFactory gets from the parent's context.
 */
package app.productgrid

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.items.CollectionImageItem
import app.databinding.AbstractTemplateCollectionImageBinding as TemplateCollectionImageBinding
import app.listitem.PostItem
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

object CollectionImageDelegate {
    @JvmStatic
    fun createDelegate(context: Context): AdapterDelegate<List<PostItem>> {
        return adapterDelegateViewBinding<CollectionImageItem, PostItem, TemplateCollectionImageBinding>(
            ImageBindingInflater,
            { item, _, _ -> item is CollectionImageItem },
            ImageInflaterFactory
        ) {
            bind {
                // A null URL skips loading, so the image view keeps whatever it showed before.
                item.collectionImageUrl?.let {
                    Glide.with(context)
                        .load(it)
                        .into(binding.imageView)
                }
            }
        }
    }

    private object ImageBindingInflater :
        Function2<LayoutInflater, ViewGroup, TemplateCollectionImageBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TemplateCollectionImageBinding {
            return TemplateCollectionImageBinding.inflate(inflater, parent, false)
        }
    }

    private object ImageInflaterFactory : Function1<ViewGroup, LayoutInflater> {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }
}
