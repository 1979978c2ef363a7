package delivery

/** One day's delivery slot; [date] reads dd/MMM/yyyy. */
data class PrivateDeliverySlot(val date: String, val time_slot: String, var isSelected: Boolean = false)
