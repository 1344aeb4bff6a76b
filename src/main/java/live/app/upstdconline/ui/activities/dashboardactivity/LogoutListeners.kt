/*
 * Callbacks the dashboard view model fires around a logout request: start, success, failure.
 */
package live.app.upstdconline.ui.activities.dashboardactivity

interface LogoutListeners {

    fun onLogoutListnersSuccess(status: Boolean, message: String)
    fun onLogoutListnersError(msg: String)
    fun onLogoutListnersStarted()
}
