/*
 * An empty ViewModel subclass that holds no state and defines no methods.
 */
package live.app.upstdconline.ui.fragments.packages

import androidx.lifecycle.ViewModel

class PackagesViewModel : ViewModel()
