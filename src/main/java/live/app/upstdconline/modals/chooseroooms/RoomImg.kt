/*
 * Pairs a room category identifier with the URL of one of its images.
 */
package live.app.upstdconline.modals.chooseroooms

data class RoomImg(
    val CategoryId: String,
    val ImageURL: String
)
