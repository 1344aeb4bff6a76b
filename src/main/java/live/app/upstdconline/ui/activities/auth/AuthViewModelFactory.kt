package live.app.upstdconline.ui.activities.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the screen's AuthViewModel around the repository it is given.
 */
@Suppress("UNCHECKED_CAST")
class AuthViewModelFactory(
    private val repository: AuthRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns an AuthViewModel whatever modelClass asks for; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthViewModel(repository) as T
    }
}
