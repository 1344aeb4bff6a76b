package live.app.upstdconline.ui.activities.dashboardactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's DashboardViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class DashboardViewModelFactory(
    private val repository: DashboardRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a DashboardViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(repository) as T
    }
}
