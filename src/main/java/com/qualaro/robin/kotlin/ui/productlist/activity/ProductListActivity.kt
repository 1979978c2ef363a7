/*
 * Hosts the product list screen. onCreate inflates the product-list binding and sets its root as
 * the content view, so the binding is usable only after that.
 */
package com.qualaro.robin.kotlin.ui.productlist.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ProductListBinding

class ProductListActivity : AppCompatActivity() {

     lateinit var binding: ProductListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProductListBinding.inflateDefault(layoutInflater)
        setContentView(binding.root)
    }
}
