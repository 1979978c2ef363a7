/*
 * Lays out delivery slots as fixed-width cards in a RecyclerView, showing each slot's weekday,
 * day-and-month and time range, and lets the user toggle them on and off. onBindViewHolder sizes
 * the card and styles it as selected or not. It then disables the card if its weekday is in the
 * day-off list, or if it is today and the cutoff hour has passed. Clicks flip isSelected on the
 * slot object and report through an optional SlotSelectionListener. updateCutoffAndDayOff can
 * replace both rules later and rebinds every row. Slot dates are strings in dd/MMM/yyyy form with
 * English month abbreviations.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.StringUtils
import strings.AppContextHolder
import com.tamimiprojects.R
import com.qualaro.model.AppConstants
import com.qualaro.widget.other.FontTextView
import delivery.PrivateDeliverySlot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrivateDeliveryAdapter(
    private val mContext: Context,
    private val limitList: List<PrivateDeliverySlot>,
    private var pdCutoff: Int, // hour from which today's slots are disabled
    private var pdDayoff: String // comma-separated day names
) : RecyclerView.Adapter<PrivateDeliveryAdapter.SlotViewHolder>() {

    /**
     * Looks up the three text views and the card once per holder.
     */
    inner class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_day_view: FontTextView = view.findViewById(R.id.tv_day_view)
        val tv_slot_view: FontTextView = view.findViewById(R.id.tv_slot_view)
        val tv_date_view: FontTextView = view.findViewById(R.id.tv_date_view)
        val private_delivery_parent_layout: CardView = view.findViewById(R.id.private_delivery_parent_layout)

    }

    /**
     * Stays null until setSelectionListener is called. Until then, clicks still toggle the slot
     * but report nothing.
     */
    private var listener: SlotSelectionListener? = null

    interface SlotSelectionListener {
        fun onSlotSelected(slot: PrivateDeliverySlot)
        fun onSlotDeselected(slot: PrivateDeliverySlot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.template_private_delivery_slot_list, parent, false)
        return SlotViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // Holders are never recycled. The faded colors and disabled card set by setDisabledStyle
        // are never reset, so this keeps them from carrying over to another slot.
        holder.setIsRecyclable(false)
        val deliveryDetail = limitList[position]



        // The returned value is a pixel width, and each card gets a quarter of it. On a 1080 x
        // 2340 screen with six slots: 1080 + 130 = 1210, and the smaller of 1210 and 2340 is 1210,
        // so cards are 302 px wide. With four or fewer slots they are 270 px wide.
        val itemWidth = getItemsPerRow(mContext)
        val unitLayoutLP = ViewGroup.LayoutParams(itemWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.private_delivery_parent_layout.layoutParams = unitLayoutLP
        val lp = holder.private_delivery_parent_layout.layoutParams
        lp.width = itemWidth / 4
        // Content padding is 5 pixels on every side.
        holder.private_delivery_parent_layout.setContentPadding(5,5,5,5)
        holder.private_delivery_parent_layout.requestLayout()

        // The click handler keeps this slot's model object. A click changes that object but does
        // not rebind the row.
        holder.private_delivery_parent_layout.setOnClickListener { onSlotClick(deliveryDetail) }

        // Set values
        val dateText = deliveryDetail.date
        // The day name shown here is in the app language. The day-off check below uses the English
        // form from formatDateText, so day-off entries are matched against English abbreviations
        // such as Mon.
        val dayText = formatDate(dateText ,true)
        val formattedDate = formatDate(deliveryDetail.date, false)

        with(holder.tv_day_view) {
            text = dayText
            isAllCaps = true
            // A non-empty configured color string overrides the color resource and is parsed with
            // Color.parseColor.
            if(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty())
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            else
                setTextColor(ContextCompat.getColor(mContext, R.color.private_delivery_text_color))

        }
        with(holder.tv_date_view){
            text = formattedDate
            if(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR.isNotEmpty())
                setTextColor(Color.parseColor(AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR))
            else
                setTextColor(ContextCompat.getColor(mContext, R.color.private_delivery_text_color))

        }

        holder.tv_slot_view.text = deliveryDetail.time_slot

        // Sets the fill and text color according to the slot's current selection flag.
        if (deliveryDetail.isSelected) {
            setSelectedStyle(holder, true)
        } else {
            setSelectedStyle(holder, false)
        }

        // A day-off match takes priority over the cutoff check. When the weekday matches, the slot
        // text is replaced with the translated Day off label.
        if (matchesDayOff(pdDayoff, formatDateText(deliveryDetail.date, true))) {
            // If it's a dayOff, disable everything and show "Day off"
            setDisabledStyle(holder, true)
        } else {
            // Check cutoff for "Today"
            applyCutoff(holder, deliveryDetail)
        }
    }

    /**
     * Flips the flag on the slot object and reports the new state to the listener. Restyling waits
     * for the next bind, so the owner must notify the adapter before the change shows on screen.
     */
    private fun onSlotClick(slot: PrivateDeliverySlot) {
        // Toggle selection
        slot.isSelected = !slot.isSelected

        if (slot.isSelected) {
            listener?.onSlotSelected(slot)
        } else {
            listener?.onSlotDeselected(slot)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDateText(dateStr: String, getDayName: Boolean): String {
        return try {
            val inputFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val date = inputFormat.parse(dateStr)
            date?.let {
                if (getDayName) {
                    // Day name (EEE)
                    SimpleDateFormat("EEE", Locale.ENGLISH).format(it).toString()
                } else {
                    // Day and month (dd MMM)
                    SimpleDateFormat("dd MMM", Locale.ENGLISH).format(it).toString()
                }
            } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    @SuppressLint("SimpleDateFormat")
    private fun formatDate(dateStr: String, getDayName: Boolean): String {
        val inputFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
        val date = inputFormat.parse(dateStr)

        return if (date != null) {
            if (getDayName) {
                // Day name (Mon, Tue, etc.) -> "EEE"
                val currentLocal = Locale(StringUtils.languageCode())
                SimpleDateFormat("EEE", currentLocal).format(date).toString()
            } else {
                // Day and month -> "dd MMM"
                SimpleDateFormat("dd MMM").format(date).toString()
            }
        } else ""
    }

    /**
     * Selected slots get a black fill with white text. Unselected ones get a light grey fill and
     * keep their current text color. A stroke width of 0 draws no border, and the corner radius is
     * 5 pixels.
     */
    fun setSelectedStyle(holder: SlotViewHolder, selected: Boolean) {
        try {
            // A mutated copy of the drawable from resources is changed. Its color and stroke
            // stay with this slot.
            val shape = ContextCompat.getDrawable(mContext, R.drawable.rounded_quantity_border)?.mutate() as GradientDrawable
            shape.cornerRadius = 5f

            if (selected) {
                val filled = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.black))
                shape.color = filled
                shape.setStroke(0, Color.WHITE)
                holder.tv_slot_view.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                val filled = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.light_grey))
                shape.color = filled
                shape.setStroke(0, Color.WHITE)
            }

            holder.tv_slot_view.setPadding(4, 10, 4, 10)
            holder.tv_slot_view.background = shape
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fades the text of all three views to alpha 120 of 255 and removes the slot background. A
     * disabled card does not fire its click listener, so the slot can no longer be toggled.
     */
    private fun setDisabledStyle(holder: SlotViewHolder, isDayOff: Boolean) {
        try {
            if (isDayOff) {
                holder.tv_slot_view.text =
                    StringUtils.fetchTranslation(AppContextHolder.currentLanguage(),"Day off")
            }

            val originalTextColor = holder.tv_slot_view.textColors
            val originalDayColor = holder.tv_day_view.textColors
            val originalDateColor = holder.tv_date_view.textColors
            holder.tv_slot_view.background = null
            holder.tv_slot_view.setTextColor(originalTextColor.withAlpha(120))
            holder.tv_day_view.setTextColor(originalDayColor.withAlpha(120))
            holder.tv_date_view.setTextColor(originalDateColor.withAlpha(120))
            holder.private_delivery_parent_layout.isEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun applyCutoff(holder: SlotViewHolder, slot: PrivateDeliverySlot) {
        try {
            val inputFormatter = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val displayFormatterDate = SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH)
            val displayFormatterHour = SimpleDateFormat("HH", Locale.ENGLISH)

            // Today and the slot date are formatted with the same pattern, so the two strings
            // match only when both fall on the same calendar day.
            val currentDateStr = inputFormatter.format(Date())
            val currentDate = displayFormatterDate.parse(slot.date)

            if (currentDate != null) {
                val slotDateStr = inputFormatter.format(currentDate)
                val currentTime = displayFormatterHour.format(Date())

                // A cutoff of 0 or less turns the check off. For example, with a cutoff of 14 and
                // a current hour of 15, 15 >= 14, so today's slot is disabled; at hour 13 it stays
                // active. Slots on other dates are never disabled here.
                if (currentDateStr == slotDateStr) {
                    // it's Today
                    if (pdCutoff > 0 && currentTime.toInt() >= pdCutoff) {
                        setDisabledStyle(holder, false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun matchesDayOff(dayOff: String, currentDayFormat: String): Boolean {
        // Each comma-separated entry is compared whole against the day name, ignoring case, so MON
        // matches Mon.
        val days = dayOff.split(",")
        return days.any { day ->
            currentDayFormat.equals(day, ignoreCase = true)
        }
    }


    override fun getItemCount(): Int = limitList.size

    fun setSelectionListener(privateDeliverySlotSelectionListener: SlotSelectionListener) {
        this.listener = privateDeliverySlotSelectionListener
    }

    private fun getItemsPerRow(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthPixels = displayMetrics.widthPixels + if(limitList.size>4) 130 else 0
        val itemWidth = minOf(screenWidthPixels, displayMetrics.heightPixels)
        return itemWidth
    }

    fun updateCutoffAndDayOff(cutoffHour: Int, dayOff: String) {
        try {
            this.pdCutoff = cutoffHour
            this.pdDayoff = dayOff
            // Rebinds every row so each slot is checked again against the new cutoff and day-off
            // list.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
