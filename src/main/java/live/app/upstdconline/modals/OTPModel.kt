/*
 * Carries a message and a status, both nullable and null when not set.
 */
package live.app.upstdconline.modals

data class OTPModel(
    var Message:String?=null,
    var Status:String?=null
)
