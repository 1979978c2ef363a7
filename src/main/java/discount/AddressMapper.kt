/*
 * Turns Storefront mailing addresses into Address2 objects. mapAddresses walks the connection's
 * edges and hands each node to mapDefaultAddress, which copies the fields across one at a time.
 */
package discount

import com.qualaro.model.Address2
import com.shopify.buy3.Storefront

/** A customer's Storefront addresses as the app's addresses. */
object AddressMapper {
    /**
     * A null connection or null edges give an empty list, and mapNotNull drops null nodes.
     */
    fun mapAddresses(addresses: Storefront.MailingAddressConnection?, email: String?): ArrayList<Address2> =
        ArrayList(addresses?.edges.orEmpty().mapNotNull { mapDefaultAddress(it.node, email) })

    fun mapDefaultAddress(address: Storefront.MailingAddress?, email: String?): Address2? = address?.let {
        Address2().apply {
            addressID = it.id.toString()
            firstName = it.firstName
            lastName = it.lastName
            address1 = it.address1
            address2 = it.address2
            city = it.city
            // Storefront's province goes into state, and countryCodeV2 goes into countryCode.
            state = it.province
            country = it.country
            countryCode = it.countryCodeV2
            zipcode = it.zip
            phone = it.phone
            company = it.company
        }
    }
}
