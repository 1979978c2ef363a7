/*
 * Gson fills addressPage from "address_page". config stays an untyped JsonObject and is null when
 * absent.
 */
package app.address

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The address form's settings ("address_page"). */
class AddressPageModel {
    @SerializedName("address_page")
    var addressPage: AddressPage = AddressPage()

    class AddressPage {
        var config: JsonObject? = null
    }
}
