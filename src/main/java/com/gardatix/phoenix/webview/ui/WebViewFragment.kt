/*
 * Shows a web page in a WebView under a toolbar titled from a string resource, with a back button
 * that calls the presenter. The arguments bundle is filled by newInstance and supplies the title,
 * remote URL, backup flag and local URL, which are passed in that order to build the presenter.
 * The WebView client sends load errors to the presenter as URLs. Each rendered state makes the
 * WebView load its url, so a state carrying the local URL reloads the page from the backup.
 */
package com.gardatix.phoenix.webview.ui

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.webview.R
import org.koin.core.parameter.parametersOf
import timber.log.Timber

internal class WebViewFragment(
    ) : BaseFragment<WebViewViewState>(), WebViewContract.View {

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Created on first use, so arguments must already be set. The four values must follow the
     * presenter's constructor order: page name, remote URL, backup flag, local URL.
     */
    private val presenter: WebViewContract.Presenter by lazy {
        scopeRetainer.scope.get<WebViewContract.Presenter>(null) {
            parametersOf(
                arguments!!.getInt(KEY_PAGE_NAME),
                arguments!!.getString(KEY_REMOTE_URL),
                arguments!!.getBoolean(KEY_USE_LOCAL_BACKUP),
                arguments!!.getString(KEY_LOCAL_URL)
            )
        }
    }

    override fun getViewPresenter(): WebViewContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        (requireView().findViewById(R.id.webview_toolbar_label) as TextView).text =
            getString(arguments!!.getInt(KEY_PAGE_NAME))

        requireView().findViewById<ImageView>(R.id.webview_toolbar_backButton).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<WebView>(R.id.webview_webview).apply {
            // Both settings are applied here, before render first loads a URL.
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    Timber.i("onReceivedError (API < 23)")
                    super.onReceivedError(view, errorCode, description, failingUrl)

                    // Only the failing URL is passed on, and the presenter compares it with the
                    // remote and local URLs.
                    presenter.handleFailingUrl(failingUrl)
                }

                // On API 23 and above this also fires for failed subresources; the presenter
                // ignores any URL other than the remote or local one. super is not called: it
                // would pass a main-frame failure on to the callback above a second time.
                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    Timber.i("onReceivedError (API >= 23)")

                    presenter.handleFailingUrl(request.url.toString())
                }
            }
        }
    }

    override fun render(viewState: WebViewViewState) {
        loadUrl(viewState.url)
    }

    private fun loadUrl(url: String) {
        // Looks the WebView up again on each call. requireView throws if the fragment has no view,
        // so this may only run while the view exists.
        requireView().findViewById<WebView>(R.id.webview_webview).loadUrl(url)
    }

    override fun getScopeName() = "WEB_VIEW_LIB_SCOPE"

    companion object {
        const val TAG = "WebViewFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_webview

        const val KEY_PAGE_NAME = "page_name"
        const val KEY_REMOTE_URL = "remote_url"
        const val KEY_USE_LOCAL_BACKUP = "use_local_backup"
        const val KEY_LOCAL_URL = "local_url"

        /**
         * Stores every parameter under the keys read by the presenter factory and initialiseView.
         * A fragment built without this method has no arguments and fails on first use of them.
         */
        fun newInstance(
            @StringRes pageNameResId: Int,
            remoteUrl: String,
            useLocalBackup: Boolean,
            localUrl: String = ""
        ): Fragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_PAGE_NAME, pageNameResId)
            bundle.putString(KEY_REMOTE_URL, remoteUrl)
            bundle.putBoolean(KEY_USE_LOCAL_BACKUP, useLocalBackup)
            bundle.putString(KEY_LOCAL_URL, localUrl)
            fragment.arguments = bundle
            return fragment
        }
    }
}
