/*
 * Shared presenter for the More screen. In onStart it maps two query streams into functions that
 * mutate MoreViewState and passes them to query(). Each of its three actions logs an analytics
 * event before dispatching a call on the router T.
 */
package com.gardatix.phoenix.moreskeleton.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHomeChanged
import com.gardatix.phoenix.mediacompositelib.usecase.v5.QueryIsNAXSupported
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

abstract class MorePresenter<T : MainRouter>(
    private val queryActiveHomeChanged: QueryActiveHomeChanged,
    private val queryIsNAXSupported: QueryIsNAXSupported
) : BasePresenter<MoreContract.View, MoreViewState, T>(), MoreContract.Presenter {

    /**
     * Starts with no pending scroll, music services hidden, no alert and an empty role name.
     * isRemoteIdNotExist keeps its default of false.
     */
    override fun initialViewState() = MoreViewState(
        scrollToTop = Box.empty(),
        shouldShowMusicServices = false,
        isShowAlert = false,
        roleName = ""
    )

    override fun onStart() {
        // Each active-home change sets Unit in the scrollToTop box as a fresh scroll-to-top
        // signal.
        queryActiveHomeChanged()
            .map { { viewState: MoreViewState -> viewState.scrollToTop = viewState.scrollToTop.set(Unit) } }
            .query()

        // The music-services flag follows the latest NAX-support emission.
        queryIsNAXSupported()
            .map { isNAXSupported ->
                { viewState: MoreViewState ->
                    viewState.shouldShowMusicServices = isNAXSupported
                }
            }.query()
    }

    override fun showHelp() {
        Analytics.logEvent(EventName.MORE_HELP)
        dispatchRoutingAction { it.showHelp() }
    }

    override fun showLegalTerms() {
        Analytics.logEvent(EventName.MORE_LEGAL_TERMS)
        dispatchRoutingAction { it.showLegalTerms() }
    }

    override fun showPrivacyInformation() {
        Analytics.logEvent(EventName.MORE_PRIVACY_INFORMATION)
        dispatchRoutingAction { it.showPrivacyInformation() }
    }

}
