/*
 * Wraps a single non-null user identifier string for a profile request.
 */
package live.app.upstdconline.modals.profile

data class ProfileRequest(
    val UserId: String
)
