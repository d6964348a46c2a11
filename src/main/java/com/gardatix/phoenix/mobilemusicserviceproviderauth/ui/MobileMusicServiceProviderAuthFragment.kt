/*
 * Shows a web view, an underlined code label and a source icon, all redrawn from each view state
 * passed to render. newInstance stores the provider id and current username as arguments. The lazy
 * presenter reads both arguments and resolves itself from the retained scope with them as
 * parameters. Close asks the presenter to go back, while the back button only moves back in the
 * web view's history.
 */
package com.gardatix.phoenix.mobilemusicserviceproviderauth.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.mobilemusicserviceproviderauth.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.android.synthetic.main.fragment_mobile_music_service_provider_auth.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Argument keys written by newInstance and read lazily by serviceProviderId and presenter.
 */
private const val KEY_PROVIDER_ID = "key_provider_id"
private const val KEY_CURRENT_USER_NAME = "key_current_username"

class MobileMusicServiceProviderAuthFragment : BaseFragment<MobileMusicServiceProviderAuthViewState>(), MobileMusicServiceProviderAuthContract.View {
    companion object {
        const val TAG = "MobileMusicServiceProviderAuthFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_mobile_music_service_provider_auth

        /**
         * currentUsername defaults to an empty string, so its key is always written to the
         * arguments.
         */
        fun newInstance(serviceProviderId: String, currentUsername: String = ""): Fragment {
            return MobileMusicServiceProviderAuthFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putString(KEY_PROVIDER_ID, serviceProviderId)
                            putString(KEY_CURRENT_USER_NAME, currentUsername)
                        }
                    }
        }
    }

    private val imageQueryLoader: ImageQueryLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(qualifier = named("MEDIA_IMAGE_LOADER"))
    }

    override val scopeName = "Mobile MusicService Provider Auth Scope"

    /**
     * Starts already disposed, so the first render and onDestroyView can call dispose without a
     * null check.
     */
    private var disposable: Disposable = Disposables.disposed()

    /**
     * arguments!! throws if the fragment was built without arguments rather than through
     * newInstance.
     */
    private val serviceProviderId: String by lazy { arguments!!.getStringOrThrow(KEY_PROVIDER_ID) as String }

    private val presenter: MobileMusicServiceProviderAuthContract.Presenter by lazy {
        // Passed in the order provider id, then username, and read only when the scope resolves
        // the presenter.
        val parameters = { parametersOf(serviceProviderId, arguments!!.getStringOrThrow(KEY_CURRENT_USER_NAME) as String) }
        scopeRetainer.scope.get<MobileMusicServiceProviderAuthContract.Presenter> { parameters() }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): MobileMusicServiceProviderAuthContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        mobilemusicserviceproviderauth_close.setOnClickListener { presenter.back() }
        mobilemusicserviceproviderauth__back.setOnClickListener { webViewBack() }
        // Both settings are applied here, before any render loads a URL.
        mobilemusicserviceproviderauth_webview.settings.domStorageEnabled = true
        mobilemusicserviceproviderauth_webview.settings.javaScriptEnabled = true
    }

    override fun render(viewState: MobileMusicServiceProviderAuthViewState) {
        // Drops the previous icon load, so only the newest view state's load stays subscribed.
        disposable.dispose()
        // With no context the whole render is skipped, including the URL load and the refresh
        // listener.
        context?.let {
                disposable = imageQueryLoader.loadWithKey(
                        mobilemusicserviceproviderauth__sourceIconId,
                        viewState.sourceIconKey,
                        getSourceIcon(it, R.drawable.ic_spotify))

            val spannableString = SpannableString(viewState.code)
            // Underlines the whole code; for a code "AB12" the span covers positions 0 to 4.
            spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
            mobilemusicserviceproviderauth_codeValue.text = spannableString
            // Each render reloads the URL and replaces the refresh listener, so refresh reloads
            // the URL of the latest state.
            loadUrl(viewState.url)
            mobilemusicserviceproviderauth__refresh.setOnClickListener {
                loadUrl(viewState.url)
            }
        }
    }

    internal fun loadUrl(url: String) {
        mobilemusicserviceproviderauth_webview.loadUrl(url)
    }

    /**
     * With no web history the tap does nothing and the fragment stays open.
     */
    private fun webViewBack(){
        if (mobilemusicserviceproviderauth_webview.canGoBack()) {
            mobilemusicserviceproviderauth_webview.goBack()
        }
    }

    override fun onDestroyView() {
        // Disposed before super tears down the view, so a pending icon load is not left subscribed
        // past the view.
        disposable.dispose()
        super.onDestroyView()
    }
}
