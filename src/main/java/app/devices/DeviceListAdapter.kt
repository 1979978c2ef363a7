/*
 * Shows a fixed list of Device items in a RecyclerView, one inflated row per item, with each row's
 * text taken from the item and a tap on its card passed to the itemSelection callback.
 */
package app.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DevUrlListItemBinding
import app.model.Device

class DeviceListAdapter(
    private val devList: List<Device>,
    private val itemSelection: (Device) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = DevUrlListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devList[position])
        // The click looks up the item by the position captured at bind time, not by the holder's
        // current adapter position.
        holder.binding.cardView.setOnClickListener {
            itemSelection.invoke(devList[position])
        }
    }

    override fun getItemCount() = devList.size

    inner class DeviceViewHolder(val binding: DevUrlListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Device) {
            binding.devTextItem.text = item.text
        }
    }
}
