package live.app.upstdconline.ui.fragments.banquet

import androidx.lifecycle.ViewModel

/**
 * Holds no state; BanquetFragment gets it from the default factory, so it takes no arguments.
 */
class BanquetViewModel : ViewModel()
