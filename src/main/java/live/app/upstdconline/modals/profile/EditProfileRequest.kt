/*
 * Bundles ten non-null string fields for a profile edit; dates, contact details and the password
 * are all plain text.
 */
package live.app.upstdconline.modals.profile

data class EditProfileRequest(
    val Anniversary: String,
    val DOB: String,
    val GuestEmailId: String,
    val GuestMobileNo: String,
    val GuestName: String,
    val ImagePathnew: String,
    val Srno: String,
    val gstNo: String,
    val usrer: String,
    val Password: String
)
