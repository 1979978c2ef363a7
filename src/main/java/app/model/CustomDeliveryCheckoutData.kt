/*
 * Collects the delivery choices made at checkout as mutable strings that Gson maps to its own
 * keys, such as "pickuptime" and "order_instruction".
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to an empty string, so an instance can be built with no arguments and
 * filled in later; serviceOption uses the JSON key "method_name".
 */
data class CustomDeliveryCheckoutData(
    @SerializedName("method_name")
    var serviceOption: String = "",

    @SerializedName("selected_barangay")
    var selectedBarangay: String = "",

    @SerializedName("selected_zone")
    var selectedZone: String = "",

    @SerializedName("date")
    var date: String = "",

    @SerializedName("pickuptime")
    var pickuptime: String = "",

    @SerializedName("out_of_stock_note")
    var outOfStockNote: String = "",

    @SerializedName("order_instruction")
    var orderInstruction: String = ""
){
    override fun toString(): String {
        return "CustomDeliveryCheckoutData(serviceOption=$serviceOption, selectedBarangay=$selectedBarangay, selectedZone=$selectedZone, date=$date, pickuptime=$pickuptime, outOfStockNote=$outOfStockNote, orderInstruction=$orderInstruction)"
    }
}
