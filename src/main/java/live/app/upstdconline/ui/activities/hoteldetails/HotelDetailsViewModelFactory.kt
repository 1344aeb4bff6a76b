package live.app.upstdconline.ui.activities.hoteldetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's HotelDetailsViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class HotelDetailsViewModelFactory(
    private val repository: HotelDetailsRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a HotelDetailsViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HotelDetailsViewModel(repository) as T
    }
}
