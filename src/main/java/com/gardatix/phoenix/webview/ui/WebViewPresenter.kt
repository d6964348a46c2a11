/*
 * Decides the fallback when the web view reports a failed URL. If the remote URL fails and backup
 * is enabled, the failure is published as an event carrying the local URL. onStart maps each event
 * to a function that writes that URL into the view state, then passes the stream to query().
 */
package com.gardatix.phoenix.webview.ui

import androidx.annotation.StringRes
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.webview.model.ErrorLoadingUrlEvent
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

internal class WebViewPresenter(
    @param:StringRes private val pageNameResId: Int,
    private val remoteUrl: String,
    private val useLocalBackup: Boolean,
    private val localUrl: String
) : BasePresenter<WebViewContract.View, WebViewViewState, MainRouter>(), WebViewContract.Presenter {

    /**
     * A PublishProcessor keeps no past events, so failures reported before onStart subscribes are
     * lost.
     */
    private val errorLoadingUrlEventPublisher = PublishProcessor.create<ErrorLoadingUrlEvent>()

    override fun initialViewState() = WebViewViewState(remoteUrl)

    override fun onStart() {
        errorLoadingUrlEventPublisher
            .observeOn(backgroundScheduler)
            .map { errorLoadingUrlEvent ->
                { viewState: WebViewViewState -> viewState.url = errorLoadingUrlEvent.nextUrl }
            }
            .query()
    }

    override fun handleFailingUrl(failingUrl: String) {
        // Example: the remote URL fails with backup on, so the local URL is published. If the
        // local URL then fails, that is only logged, so the page does not reload in a loop. Any
        // other URL is ignored.
        if (failingUrl == remoteUrl) {
            Timber.i("Failed to load remote URL for $pageNameResId page: $remoteUrl")
            if (useLocalBackup) {
                errorLoadingUrlEventPublisher.onNext(ErrorLoadingUrlEvent(localUrl))
            }
        } else if (failingUrl == localUrl) {
            Timber.w("Unable to load local backup of $pageNameResId page: $localUrl")
        }
    }
}
