/*
 * Groups the ChooseRoom list with a message, wallet values and a Status flag.
 */
package live.app.upstdconline.modals.chooseroooms

data class ChooseRooms(
    val ChooseRooms: List<ChooseRoom>,
    val Message: String,
    val WalletAmount: String,
    val WalletPoint: String,
    val RoomImg: List<RoomImg>,
    val Status: Boolean)
