package live.app.upstdconline.modals

/**
 * email holds what the user typed as phone or e-mail; AuthRepository sends it as "UserId".
 */
data class LoginModel(
    val email: String,
    val password: String
)
