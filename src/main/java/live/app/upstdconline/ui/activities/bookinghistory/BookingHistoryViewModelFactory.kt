package live.app.upstdconline.ui.activities.bookinghistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's BookingHistoryViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class BookingHistoryViewModelFactory(
    private val repository: BookingHistoryRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a BookingHistoryViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookingHistoryViewModel(repository) as T
    }
}
