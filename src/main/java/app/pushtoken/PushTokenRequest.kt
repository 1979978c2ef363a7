/*
 * Carries a nullable device id, timestamp, token and type for a push token request, each mapped by
 * Gson to the JSON key named in its annotation.
 */
package app.pushtoken

import com.google.gson.annotations.SerializedName

data class PushTokenRequest(
    @SerializedName("did")
    var did: String?,
    @SerializedName("timestamp")
    var timestamp: Int?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("type")
    var type: String?
){
 override fun toString(): String {
  return "SaveMPushTokenRequest(did=$did, timestamp=$timestamp, token=$token, type=$type)"
 }
}
