/*
 * Holds the nullable status flag and message of a forgot-password reply.
 */
package live.app.upstdconline.ui.activities.auth

data class ForgetPasswordResponse (
    val Status:Boolean?,
    val Message:String?)
