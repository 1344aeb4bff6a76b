/*
 * Supplies the splash screen's version data by running api.getAppVersion through the inherited
 * apiRequest helper and returning the result.
 */
package live.app.upstdconline.ui.activities.splash

import live.app.upstdconline.modals.appVersion.AppVersionRes
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest

class SplashRepository(
    private val api: MyApi
):SafeApiRequest() {

    suspend fun getAppVersion(): AppVersionRes {
        return apiRequest { api.getAppVersion() }
    }
}
