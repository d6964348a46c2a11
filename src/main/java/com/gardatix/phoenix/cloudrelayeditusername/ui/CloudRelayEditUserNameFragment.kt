/*
 * Shows a text field prefilled with the current user name, with back and Done buttons that hide
 * the keyboard and forward to the presenter taken from the screen's scope. The name arrives
 * through the fragment arguments written by newInstance. Done stays disabled, dimmed and
 * unclickable while the trimmed text is empty, checked once during setup and again on every text
 * change.
 */
package com.gardatix.phoenix.cloudrelayeditusername.ui

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelayeditusername.R
import com.gardatix.phoenix.cloudrelayeditusername.di.CLOUD_RELAY_EDIT_USER_NAME_SCOPE
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.hideKeyboard

import kotlinx.android.synthetic.main.fragment_cloud_relay_edit_user_name.*

private const val KEY_USER_NAME = "key_user_name"

class CloudRelayEditUserNameFragment : BaseFragment<CloudRelayEditUserNameViewState>(), CloudRelayEditUserNameContract.View {

    companion object {
        const val TAG = "CloudRelayEditUserNameFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_edit_user_name
        /**
         * A null userName is stored as null, and initialiseView reads it back with getString's
         * empty-string default, so a null name shows as an empty field.
         */
        fun newInstance(userName: String?): Fragment {
            val fragment = CloudRelayEditUserNameFragment()
            val args = Bundle()
            args.putString(KEY_USER_NAME, userName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE
    override fun getScopeName(): String = CLOUD_RELAY_EDIT_USER_NAME_SCOPE

    /**
     * Resolved lazily from the retained scope on first access and reused afterwards.
     */
    private val presenter by lazy { scopeRetainer.scope.get<CloudRelayEditUserNameContract.Presenter>() }
    override fun getViewPresenter() = presenter

    override fun render(viewState: CloudRelayEditUserNameViewState) {}

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        val presenter = presenter
        cloudrelayeditusername_backButton.setOnClickListener {
            it.hideKeyboard()
            presenter.back()
        }
        cloudrelayeditusername_done.setOnClickListener {
            it.hideKeyboard()
            presenter.onDoneButtonClick(cloudrelayeditusername_editText.text.toString())
        }
        val userName = arguments!!.getString(KEY_USER_NAME, "") as String
        cloudrelayeditusername_editText.setText(userName, TextView.BufferType.EDITABLE)
        // Sets the initial Done state from the prefilled text, because the watcher added next
        // fires only on later changes; for example, "  " trims to empty and disables Done.
        resolveDoneButtonEnabled(cloudrelayeditusername_editText.text.trim().isEmpty())
        initInputWatcher()
    }

    private fun initInputWatcher() {
        cloudrelayeditusername_editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resolveDoneButtonEnabled(s.toString().trim().isEmpty())
            }
        })
    }

    private fun resolveDoneButtonEnabled(isUserNameEmpty: Boolean) {
        val button = cloudrelayeditusername_done
        button.isClickable = !isUserNameEmpty
        button.isEnabled = !isUserNameEmpty
        button.alpha = if (isUserNameEmpty) 0.3f else 1f
    }
}
