/*
 * Bundles a title, place and image string for one listed image.
 */
package live.app.upstdconline.modals

data class HotelImageListModel(
    val title: String,
    val place: String,
    val image: String
)
