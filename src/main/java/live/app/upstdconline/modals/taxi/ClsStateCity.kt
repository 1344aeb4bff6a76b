/*
 * Holds one Text and Value String pair, and equality compares both fields.
 */
package live.app.upstdconline.modals.taxi

data class ClsStateCity(
    val Text: String,
    val Value: String
)
