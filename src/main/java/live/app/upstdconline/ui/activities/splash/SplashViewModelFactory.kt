package live.app.upstdconline.ui.activities.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's SplashViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class SplashViewModelFactory(
    private val repository: SplashRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns a SplashViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SplashViewModel(repository) as T
    }
}
