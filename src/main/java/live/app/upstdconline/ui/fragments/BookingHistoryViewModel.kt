/*
 * An empty ViewModel that holds no state and defines no methods.
 */
package live.app.upstdconline.ui.fragments

import androidx.lifecycle.ViewModel

class BookingHistoryViewModel : ViewModel() {


}
