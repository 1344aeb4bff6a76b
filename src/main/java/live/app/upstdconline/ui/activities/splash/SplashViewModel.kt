/*
 * Holds the LiveData that Splash observes. getAppVersion launches the repository call through
 * Coroutines.main and posts the response into that LiveData.
 */
package live.app.upstdconline.ui.activities.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import live.app.upstdconline.modals.appVersion.AppVersionRes
import live.app.upstdconline.utils.Coroutines

class SplashViewModel (
    private val repository: SplashRepository
    ): ViewModel() {

    var getAppVersion : MutableLiveData<AppVersionRes> = MutableLiveData()
    fun getAppVersion( ){
        Coroutines.main {
            getAppVersion.postValue( repository.getAppVersion() )
        }
    }

}
