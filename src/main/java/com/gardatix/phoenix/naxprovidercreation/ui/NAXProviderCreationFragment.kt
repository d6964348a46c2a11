/*
 * Fragment that shows a username form, hands the input to a scoped presenter and renders the state
 * that comes back. The provider id is stored in the arguments bundle and passed as a parameter
 * when the presenter is first resolved from the scope. Each render toggles the spinner, sets the
 * title and subtitle, and restarts the icon load after disposing the previous one. A text watcher
 * keeps the create button enabled only while the name field holds text.
 */
package com.gardatix.phoenix.naxprovidercreation.ui

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.naxprovidercreation.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlinx.android.synthetic.main.fragment_provider_creation.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

private const val KEY_PROVIDER_ID = "key_provider_id"

class NAXProviderCreationFragment
: BaseFragment<NAXProviderCreationViewState>(), NAXProviderCreationContract.View {

    companion object {
        const val TAG = "NAXProviderCreationFragment"

        /**
         * The id is stored in the arguments rather than a field so that it is restored along with
         * the fragment; serviceProviderId reads it back lazily.
         */
        fun newInstance(serviceProviderId: String): Fragment {
            return NAXProviderCreationFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PROVIDER_ID, serviceProviderId)
                }
            }
        }

        val LAYOUT_RESOURCE: Int = R.layout.fragment_provider_creation
    }

    private val providerSignInImageLoader by lazy {
        getKoin().rootScope
                .get<ImageQueryLoader>(named("MEDIA_IMAGE_LOADER"))
    }

    // Starts as an already disposed handle, so the first render and onDestroyView can call
    // dispose() without a null check.
    private var providerSignInDisposable: Disposable = Disposables.disposed()
    // If arguments is null, the !! fails on first access, which happens when the presenter is
    // resolved.
    private val serviceProviderId: String by lazy { arguments!!.getStringOrThrow(KEY_PROVIDER_ID) as String }
    // The presenter is resolved once from the retained scope, with the provider id as its
    // parameter; later accesses reuse that instance.
    private val presenter: NAXProviderCreationContract.Presenter by lazy {
        scopeRetainer.scope.get<NAXProviderCreationContract.Presenter> { parametersOf(serviceProviderId) }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        with(view) {
            initInputWatchers()

            // The close button defers to the presenter's back() instead of popping the fragment
            // itself.
            naxprovidercreation_close.setOnClickListener {
                presenter.back()
            }

            naxprovidercreation_editContainer.setOnClickListener {
                view?.hideKeyboard()
            }

            // Reads the field text at click time; the button is clickable only while that text is
            // non-empty, as set by resolveSignInButtonEnabled.
            naxprovidercreation_createAccount.setOnClickListener {
                presenter.createAccount(naxprovidercreation_nameEditText.editText.text.toString())
            }
        }
    }

    override fun render(viewState: NAXProviderCreationViewState) {
        showSpinner(viewState.isConnecting)

        naxprovidercreation_title.text = viewState.title
        naxprovidercreation_subtitle.text = viewState.subtitle

        // The earlier load is disposed before a new one starts, so an older load cannot replace
        // the icon for the new key; with no context, the handle stays disposed.
        providerSignInDisposable.dispose()
        context?.let {
            providerSignInDisposable = providerSignInImageLoader.loadWithKey(
                    naxprovidercreation_sourceIconId,
                    viewState.sourceIconKey,
                    getSourceIcon(it, R.drawable.ic_spotify))
        }
    }

    private fun initInputWatchers() {
        naxprovidercreation_nameEditText.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resolveSignInButtonEnabled()
            }
        })
    }

    private fun resolveSignInButtonEnabled() {
        // The check runs only on text changes, so the button keeps its layout state until the
        // first edit; for example, typing "a" enables it with the black background, and deleting
        // back to empty disables it with the gray one.
        if (naxprovidercreation_nameEditText.editText.text.isNotEmpty()) {
            naxprovidercreation_createAccount.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_rounded_black) }
            naxprovidercreation_createAccount.isEnabled = true
        } else {
            naxprovidercreation_createAccount.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_rounded_gray) }
            naxprovidercreation_createAccount.isEnabled = false
        }
    }

    private fun showSpinner(isConnecting: Boolean) {
        naxprovidercreation_spinnerBackground.show(isConnecting)
        naxprovidercreation_spinnerContainer.show(isConnecting)
        // The keyboard is hidden on every render, whether or not isConnecting is true.
        view?.hideKeyboard()
    }

    override fun onDestroyView() {
        // Clears the spinner and stops any pending icon load before the view is released.
        showSpinner(false)
        providerSignInDisposable.dispose()
        super.onDestroyView()
    }

    // Back is consumed while the spinner is showing
    override fun back(): Boolean {
        return naxprovidercreation_spinnerContainer.visibility == android.view.View.VISIBLE
    }


    override fun getScopeName() = "NaxProvider Create In Scope"
}
