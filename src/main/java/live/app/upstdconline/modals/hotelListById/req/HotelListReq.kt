/*
 * Carries a single city identifier, held as a string, for a hotel list request.
 */
package live.app.upstdconline.modals.hotelListById.req

data class HotelListReq(val CityId: String)
