/*
 * One page of a product image pager. newInstance stores the URL under "image" in the fragment's
 * arguments, and onCreateView loads that URL into the layout's QualaroImageView. Because the URL
 * lives in the arguments, it is still there when the fragment is recreated.
 */
package com.qualaro.robin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qualaro.image.QualaroImageView
import com.tamimiprojects.R

/** One page of a product's image pager: the image at the "image" argument's URL. */
class ProductVPFragment : SuperFragment() {
    companion object {
        @JvmStatic
        fun newInstance(imageUrl: String?) = ProductVPFragment().apply {
            arguments = Bundle().apply { putString("image", imageUrl) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_product_vp, container, false)
        // A missing argument or URL is passed on as null.
        view.findViewById<QualaroImageView>(R.id.ivProductImage).loadImage(arguments?.getString("image"))
        return view
    }
}
