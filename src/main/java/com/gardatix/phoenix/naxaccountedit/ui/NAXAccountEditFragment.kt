package com.gardatix.phoenix.naxaccountedit.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.naxaccountedit.R
import com.gardatix.phoenix.naxaccountedit.di.NAX_ACCOUNT_EDIT_SCOPE
import org.koin.core.parameter.parametersOf

class NAXAccountEditFragment : BaseFragment<NAXAccountEditViewState>(), NAXAccountEditContract.View {

    /**
     * Lazy, so it is read only after arguments are attached; it throws if newInstance did not
     * supply this key.
     */
    private val providerId: String by lazy {
        arguments!!.getStringOrThrow(
            KEY_PROVIDER_ID
        )!!
    }

    private val presenter by lazy {
        // The argument order must match the destructuring (providerId, userName) in the scope
        // definition.
        scopeRetainer.scope.get<NAXAccountEditContract.Presenter> {
            parametersOf(
                providerId,
                arguments!!.getStringOrThrow(KEY_USER_NAME)!!
            )
        }
    }

    override fun getScopeName(): String = NAX_ACCOUNT_EDIT_SCOPE

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.naxaccountedit_backButton)
            .setOnClickListener { presenter.back() }
        requireView().findViewById<TextView>(R.id.naxaccountedit_done).setOnClickListener {
            presenter.editName(requireView().findViewById<EditText>(R.id.naxaccountedit_editText).text.toString())
        }
        // IME_ACTION_DONE is ORed in, so options already set in the layout are kept.
        requireView().findViewById<EditText>(R.id.naxaccountedit_editText).imeOptions =
            requireView().findViewById<EditText>(R.id.naxaccountedit_editText).imeOptions or EditorInfo.IME_ACTION_DONE
        requireView().findViewById<TitleSubtitleView>(R.id.naxaccountedit_titleSubtitle)
            .setSubtitle(providerId)
        // The button starts disabled. The watcher below re-enables it once the field holds
        // non-blank text, including text set by render.
        resolveDoneButtonEnabled(true)
        initInputWatcher()
    }

    private fun initInputWatcher() {
        requireView().findViewById<EditText>(R.id.naxaccountedit_editText)
            .addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Whitespace-only input counts as empty, so "  " keeps Done disabled.
                    val isEmptyOrBlank = s.toString().trim().isEmpty()
                    resolveDoneButtonEnabled(isEmptyOrBlank)
                }
            })
    }

    // The done button is dimmed and inactive while the name is blank
    private fun resolveDoneButtonEnabled(isEmpty: Boolean) {
        val doneButton = requireView().findViewById<TextView>(R.id.naxaccountedit_done)
        doneButton.isClickable = !isEmpty
        doneButton.isEnabled = !isEmpty
        // The disabled button is also dimmed to 30% opacity.
        doneButton.alpha = if (isEmpty) VIEW_DISABLED_ALPHA else VIEW_ALPHA_OPAQUE
    }

    override fun render(viewState: NAXAccountEditViewState) {
        requireView().findViewById<TitleSubtitleView>(R.id.naxaccountedit_titleSubtitle)
            .setSubtitle(viewState.providerName)
        // Each render replaces whatever the user has typed. Through the watcher, this also updates
        // the Done button.
        requireView().findViewById<EditText>(R.id.naxaccountedit_editText).setText(
            viewState.displayName,
            TextView.BufferType.EDITABLE
        )
    }

    override fun onDestroyView() {
        // The keyboard is hidden before super tears the view down. view may already be null, hence
        // the safe call.
        view?.hideKeyboard()
        super.onDestroyView()
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_nax_account_edit
        const val TAG = "NAXAccountEditFragment"

        fun newInstance(serviceProviderId: String, userName: String): Fragment {
            val naxAccountEditFragment = NAXAccountEditFragment()
            val arguments = Bundle()
            arguments.putString(KEY_PROVIDER_ID, serviceProviderId)
            arguments.putString(KEY_USER_NAME, userName)
            naxAccountEditFragment.arguments = arguments

            return naxAccountEditFragment
        }

    }
}

/**
 * The same keys are written in newInstance and read by the lazy properties.
 */
private const val KEY_PROVIDER_ID = "key_provider_id"
private const val KEY_USER_NAME = "key_user_name"
