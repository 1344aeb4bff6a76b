package live.app.upstdconline.ui.activities.searchhotel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's SearchHotelViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class SearchHotelViewModelFactory(
    private val repository: SearchHotelRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a SearchHotelViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchHotelViewModel(repository) as T
    }
}
