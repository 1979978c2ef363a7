package app.model

/** The zipcode check's request: the zipcode, the store and what is checked ("products"). */
class ZipcodeRequest {
    var zipcode: String = ""
    var appid: String = ""
    /**
     * This stays empty until set. The class comment names "products" as the value checked.
     */
    var checktype: String = ""
}
