/*
 * Seven JSONArrays held process-wide, which any code may fill or replace. clearSession assigns a
 * new empty array to each field rather than emptying the old one, so a reference taken earlier
 * keeps its old contents.
 */
package app.cart

import org.json.JSONArray

/** Positions of the store's web-view blocks on the cart page, for the metrics log. */
object CartState {
    var aboveCartItemPositions = JSONArray()
    var belowCartItemPositions = JSONArray()
    var belowAddMorePositions = JSONArray()
    var abovePriceDetailsPositions = JSONArray()
    var belowPriceDetailsPositions = JSONArray()
    var belowClearCartPositions = JSONArray()
    var hiddenPositions = JSONArray()

    fun clearSession() {
        aboveCartItemPositions = JSONArray()
        belowCartItemPositions = JSONArray()
        belowAddMorePositions = JSONArray()
        abovePriceDetailsPositions = JSONArray()
        belowPriceDetailsPositions = JSONArray()
        belowClearCartPositions = JSONArray()
        hiddenPositions = JSONArray()
    }
}
