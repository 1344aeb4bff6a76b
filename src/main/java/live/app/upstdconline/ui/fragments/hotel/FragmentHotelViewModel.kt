/*
 * Defines a ViewModel subclass with no fields or methods, holding no state.
 */
package live.app.upstdconline.ui.fragments.hotel

import androidx.lifecycle.ViewModel

class FragmentHotelViewModel : ViewModel() {

}
