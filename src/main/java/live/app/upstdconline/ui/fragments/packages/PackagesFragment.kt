package live.app.upstdconline.ui.fragments.packages

import androidx.fragment.app.Fragment

/**
 * The packages tab's fragment. DashboardActivity creates it but does not add it to the pager.
 */
class PackagesFragment : Fragment() {

    companion object {
        /**
         * onCreateView is not overridden, so the fragment has no view and shows nothing.
         */
        fun newInstance() = PackagesFragment()
    }
}
