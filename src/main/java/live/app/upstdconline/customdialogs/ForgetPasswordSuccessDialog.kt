/*
 * Shows one message passed in through its arguments and closes on OK; the text can only arrive
 * through newInstance.
 */
package live.app.upstdconline.customdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import live.app.upstdconline.R

/**
 * The same key is written by newInstance and read in onCreateView.
 */
private const val ARG_MESSAGE = "message"

/**
 * Shows the server's answer to a forgot-password request; OK closes it.
 */
class ForgetPasswordSuccessDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_forget_password_success, container, false)
        // requireArguments throws if the dialog was built without newInstance; a missing message
        // shows blank text.
        view.findViewById<TextView>(R.id.success_message).text =
            requireArguments().getString(ARG_MESSAGE)
        view.findViewById<Button>(R.id.success_ok).setOnClickListener {
            dismiss()
        }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(message: String) = ForgetPasswordSuccessDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
            }
        }
    }
}
