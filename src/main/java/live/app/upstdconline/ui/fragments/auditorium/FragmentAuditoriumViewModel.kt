/*
 * An empty ViewModel that holds no state and defines no methods.
 */
package live.app.upstdconline.ui.fragments.auditorium

import androidx.lifecycle.ViewModel

class FragmentAuditoriumViewModel : ViewModel() {
}
