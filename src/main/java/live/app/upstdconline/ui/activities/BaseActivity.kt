/*
 * Parent activity giving subclasses a ViewPump-wrapped base context.
 */
package live.app.upstdconline.ui.activities

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity: AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // Wrapping before super lets later layout inflation pass through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
