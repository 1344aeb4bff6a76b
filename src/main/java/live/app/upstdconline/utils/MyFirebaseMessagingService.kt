package live.app.upstdconline.utils

import com.google.firebase.messaging.FirebaseMessagingService
import com.pixplicity.easyprefs.library.Prefs

/**
 * Keeps FCM's token as "fcm_token" and sends it to the server. Notification messages reach the app
 * through the launch extras that Splash hands on.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Stored before the send, and the send's outcome is not checked, so the pref always holds
        // the newest token.
        Prefs.putString("fcm_token", token)
        ProcessNotification(this).sendRegistrationToServer(token)
    }
}
