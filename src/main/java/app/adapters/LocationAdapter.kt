/*
 * Fills a BaseAdapter list from a JSONArray of location objects, drawing each row's circular image
 * from image_url and its name from display_name. getView either inflates a new data-binding row or
 * takes the binding back from a recycled view, then reads the JSON object at that position.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import app.util.AppUtils
import app.databinding.LocationItemBinding
import com.tamimiprojects.R
import org.json.JSONArray
import org.json.JSONException

class LocationAdapter(private val context: Context, val locationList: JSONArray) : BaseAdapter() {

    /**
     * Holds the binding of the row getView is filling right now. Every call sets it before using
     * it.
     */
    lateinit var binding: LocationItemBinding;

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var inflView = convertView

        if (convertView == null) {
            binding = DataBindingUtil.inflate<LocationItemBinding>(
                LayoutInflater.from(context),
                R.layout.adapter_multi_geo_home,
                parent,
                false
            ) as LocationItemBinding
            inflView = binding.root
        } else {
            // A recycled row brings its own binding
            DataBindingUtil.getBinding<LocationItemBinding>(convertView)?.let { binding = it }
        }

        // A JSONException, for example from an entry at this position that is not an object, is
        // printed, and the row is returned as it stands.
        try {
            val jsonObj = locationList.getJSONObject(position)
            if (jsonObj.has("image_url")) {
                val imageUrl = jsonObj.getString("image_url")
                AppUtils.helpers.loadCircleImage(
                    binding.imageView,
                    imageUrl,
                    context
                )
            }

            if (jsonObj.has("display_name")) {
                binding.textView.text = jsonObj.getString("display_name")
            }


        }catch (e: JSONException){
            e.printStackTrace()
        }

        return inflView as View
    }

    override fun getCount(): Int {
        return locationList.length()
    }

    override fun getItem(position: Int): Any {
        // Returns the raw array entry, which can be any JSON value.
        return locationList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0;
    }

}
