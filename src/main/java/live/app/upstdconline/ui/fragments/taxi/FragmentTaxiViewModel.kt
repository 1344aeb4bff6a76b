/*
 * An empty ViewModel subclass that holds no state and defines no methods.
 */
package live.app.upstdconline.ui.fragments.taxi

import androidx.lifecycle.ViewModel

class FragmentTaxiViewModel : ViewModel()
