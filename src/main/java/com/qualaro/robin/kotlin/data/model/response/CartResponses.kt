package com.qualaro.robin.kotlin.data.model.response

import delivery.PrivateDeliverySlot

/** The private delivery slots, with the hour after which today's close and the days off (e.g. "Fri,Sat"). */
data class DeliverySlotsResponse(val cutoff: Int = 0, val dayoff: String = "", val slots: List<PrivateDeliverySlot> = emptyList())

/** Whether the codes stack, and the discount they sum to. */
data class StackDiscountResponse(val status: String? = null, val message: String? = null, val discount: Float = 0f)
