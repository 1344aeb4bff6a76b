/*
 * Supplies four fixed hotel lists built in memory when the repository is constructed: top,
 * featured, by location and hotelsInUp. Each getter returns its stored list directly, so repeated
 * calls share one instance, and nothing here changes the lists after construction. The top,
 * featured and hotelsInUp lists hold the same six hotels with identical name, city, image URL,
 * price and rating. hotelsByLocation reuses those six cities and image URLs. The getters are
 * independent of each other, so no call order is required.
 */
package live.app.upstdconline.ui.fragments.hotel

import live.app.upstdconline.modals.FeaturedHotelModel
import live.app.upstdconline.modals.HotelByLoacationModel
import live.app.upstdconline.modals.HotelinUpModel
import live.app.upstdconline.modals.TopHotelModel
import live.app.upstdconline.retrofitnetwork.MyApi

/**
 * The lists are instance properties, not companion values, so each repository builds its own
 * copies; two instances hold equal but separate lists.
 */
class FragmentHotelRepository(val api: MyApi) {
    /**
     * Top hotels: name, city, image URL, whole-number price and rating. The six entries match
     * featuredHotels and the first six of hotelsInUp, so a hotel edited here must be edited in those lists too
     * to stay consistent.
     */
    private val topHotels: List<TopHotelModel> = listOf(
        TopHotelModel(
            "Hotel AlakNanda",
            "Haridwar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL78404IMG_2.JPG",
            4999,
            4.2f
        ),
        TopHotelModel(
            "Hotel Gomti",
            "Lucknow",
            "http://portal.hotelimages.example/HotelImages/19002019_HTL82734DSC_0189.jpg",
            5999,
            3.5f
        ),
        TopHotelModel(
            "Rahi Tourist Banglow",
            "Varanasi",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL16720IMG_1257.JPG",
            2000,
            5f
        ),
        TopHotelModel(
            "Rahi Tourist Banglow",
            "Agra",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL1019120190828_092439.JPG",
            6000,
            2f
        ),
        TopHotelModel(
            "Rahi Pathik Niwas",
            "Kushinagar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL24279IMG_1340.JPG",
            9000,
            2.5f
        ),
        TopHotelModel(
            "Hotel Rahi Ilawart",
            "Prayagraj",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL87980IMG_1_0901.JPG",
            4000,
            2f
        )
    )
    /**
     * Same six hotels in the same order as topHotels, held as a separate type so each screen section
     * binds its own model.
     */
    private val featuredHotels: List<FeaturedHotelModel> = listOf(
        FeaturedHotelModel(
            "Hotel AlakNanda",
            "Haridwar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL78404IMG_2.JPG",
            4999,
            4.2f
        ),
        FeaturedHotelModel(
            "Hotel Gomti",
            "Lucknow",
            "http://portal.hotelimages.example/HotelImages/19002019_HTL82734DSC_0189.jpg",
            5999,
            3.5f
        ),
        FeaturedHotelModel(
            "Rahi Tourist Banglow",
            "Varanasi",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL16720IMG_1257.JPG",
            2000,
            5f
        ),
        FeaturedHotelModel(
            "Rahi Tourist Banglow",
            "Agra",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL1019120190828_092439.JPG",
            6000,
            2f
        ),
        FeaturedHotelModel(
            "Rahi Pathik Niwas",
            "Kushinagar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL24279IMG_1340.JPG",
            9000,
            2.5f
        ),
        FeaturedHotelModel(
            "Hotel Rahi Ilawart",
            "Prayagraj",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL87980IMG_1_0901.JPG",
            4000,
            2f
        )
    )
    /**
     * After a leading "Near By" entry whose second value is "aa", the entries follow the city
     * order of topHotels, and each reuses that hotel's image URL. The third value is 1 for both
     * the "Near By" and Haridwar entries, then rises by one per city up to 6 for Prayagraj. A new
     * city must be added here as well as in the three hotel lists for the sections to match.
     */
    private val hotelsByLocation: List<HotelByLoacationModel> = listOf(
        HotelByLoacationModel("Near By", "aa", 1),
        HotelByLoacationModel(
            "Haridwar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL78404IMG_2.JPG",
            1
        ),
        HotelByLoacationModel(
            "Lucknow",
            "http://portal.hotelimages.example/HotelImages/19002019_HTL82734DSC_0189.jpg",
            2
        ),
        HotelByLoacationModel(
            "Varanasi",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL16720IMG_1257.JPG",
            3
        ),
        HotelByLoacationModel(
            "Agra",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL1019120190828_092439.JPG",
            4
        ),
        HotelByLoacationModel(
            "Kushinagar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL24279IMG_1340.JPG",
            5
        ),
        HotelByLoacationModel(
            "Prayagraj",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL87980IMG_1_0901.JPG",
            6
        )
    )
    /**
     * Eleven entries. The first six equal topHotels in order, and entries seven to eleven repeat
     * entries two to six (Hotel Gomti through Hotel Rahi Ilawart), so those five hotels appear
     * twice. Editing one of them means changing both copies here as well as the matching entries
     * in topHotels and featuredHotels. The explicit type argument fixes the element type, since
     * the property has no declared type.
     */
    private val hotelsInUp = listOf<HotelinUpModel>(
        HotelinUpModel(
            "Hotel AlakNanda",
            "Haridwar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL78404IMG_2.JPG",
            4999,
            4.2f
        ),
        HotelinUpModel(
            "Hotel Gomti",
            "Lucknow",
            "http://portal.hotelimages.example/HotelImages/19002019_HTL82734DSC_0189.jpg",
            5999,
            3.5f
        ),
        HotelinUpModel(
            "Rahi Tourist Banglow",
            "Varanasi",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL16720IMG_1257.JPG",
            2000,
            5f
        ),
        HotelinUpModel(
            "Rahi Tourist Banglow",
            "Agra",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL1019120190828_092439.JPG",
            6000,
            2f
        ),
        HotelinUpModel(
            "Rahi Pathik Niwas",
            "Kushinagar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL24279IMG_1340.JPG",
            9000,
            2.5f
        ),
        HotelinUpModel(
            "Hotel Rahi Ilawart",
            "Prayagraj",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL87980IMG_1_0901.JPG",
            4000,
            2f
        ),
        HotelinUpModel(
            "Hotel Gomti",
            "Lucknow",
            "http://portal.hotelimages.example/HotelImages/19002019_HTL82734DSC_0189.jpg",
            5999,
            3.5f
        ),
        HotelinUpModel(
            "Rahi Tourist Banglow",
            "Varanasi",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL16720IMG_1257.JPG",
            2000,
            5f
        ),
        HotelinUpModel(
            "Rahi Tourist Banglow",
            "Agra",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL1019120190828_092439.JPG",
            6000,
            2f
        ),
        HotelinUpModel(
            "Rahi Pathik Niwas",
            "Kushinagar",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL24279IMG_1340.JPG",
            9000,
            2.5f
        ),
        HotelinUpModel(
            "Hotel Rahi Ilawart",
            "Prayagraj",
            "http://portal.hotelimages.example/HotelImages/03002019_HTL87980IMG_1_0901.JPG",
            4000,
            2f
        )
    )

    /**
     * Returns the stored list itself, with all seven entries including the leading "Near By" one,
     * in declaration order on every call.
     */
    fun getHotelByLocationData(): List<HotelByLoacationModel> {
        return hotelsByLocation
    }

    /**
     * Returns the six top hotels in declaration order; each call gives back the same list
     * instance.
     */
    fun getTopHotelData(): List<TopHotelModel> {
        return topHotels
    }

    /**
     * Returns the same six hotels as getTopHotelData in the same order, typed as
     * FeaturedHotelModel for the featured section.
     */
    fun getFeaturedHotel(): List<FeaturedHotelModel> {
        return featuredHotels
    }

    /**
     * Returns all eleven entries, including the five repeats, as the stored instance rather than a
     * new list.
     */
    fun getHotelsInUp(): List<HotelinUpModel> {
        return hotelsInUp
    }
}
