/*
 * Immutable request that pairs a user id string with a FirebaseKey string.
 */
package live.app.upstdconline.modals

data class FCMRequest(
    val FirebaseKey: String,
    val Userid: String
)
