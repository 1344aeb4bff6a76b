package live.app.upstdconline.customviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import live.app.upstdconline.R

private const val ARG_LIST = "list"
private const val ARG_NAME = "name"

/**
 * Lists the given items, each shown with the name appended ("2" with " Rooms" reads "2 Rooms").
 * Choosing one calls OnSelect with the item and the item followed by the name, then closes.
 */
class SpinnerDialog : DialogFragment() {

    interface OnItemSelect {
        fun OnSelect(value: String, text: String)
    }

    /**
     * Set by newInstance only; a dialog the system recreates has none and reports no choice.
     */
    private var listener: OnItemSelect? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_spinner, container, false)
        val list = requireArguments().getStringArrayList(ARG_LIST) ?: ArrayList()
        // The name is appended as it stands, so it carries its own leading space, as in " Rooms";
        // the title shows it trimmed.
        val name = requireArguments().getString(ARG_NAME) ?: ""

        val title = view.findViewById<TextView>(R.id.spinner_title)
        // A blank name hides the title instead of showing an empty one.
        if (name.isBlank()) {
            title.visibility = View.GONE
        } else {
            title.text = name.trim()
        }

        val listView = view.findViewById<ListView>(R.id.spinner_list)
        listView.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            list.map { it + name }
        )
        listView.setOnItemClickListener { _, _, position, _ ->
            val value = list[position]
            listener?.OnSelect(value, value + name)
            dismiss()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(list: ArrayList<String>, name: String, listener: OnItemSelect): SpinnerDialog {
            val dialog = SpinnerDialog()
            dialog.arguments = Bundle().apply {
                putStringArrayList(ARG_LIST, list)
                putString(ARG_NAME, name)
            }
            // The listener is a plain field, outside the arguments, so it does not survive
            // recreation.
            dialog.listener = listener
            return dialog
        }
    }
}
