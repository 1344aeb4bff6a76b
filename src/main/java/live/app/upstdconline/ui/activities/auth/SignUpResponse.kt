/*
 * Holds a sign-up reply's status flag and message, either possibly null.
 */
package live.app.upstdconline.ui.activities.auth

data class SignUpResponse(val Status:Boolean?, val Message:String?)
