package com.gardatix.phoenix.nowplayingbar.ui

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.nowplayingbar.ui.MediaBarViewModel.NoMediaViewModel
import com.gardatix.phoenix.nowplayingbar.ui.NowPlayingBarViewModel.HiddenNowPlayingViewModel
import com.gardatix.phoenix.nowplayingbar.ui.NowPlayingBarViewModel.VisibleNowPlayingViewModel
import com.gardatix.phoenix.nowplayingbar.usecase.QueryNowPlayingInfo
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable

abstract class NowPlayingBarPresenter(private val queryNowPlayingInfo: QueryNowPlayingInfo,
                                      private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
                                      protected val queryIsSubsystemHidden: QueryIsSubsystemHidden)
    : BasePresenter<NowPlayingBarContract.View, NowPlayingBarViewState, MainRouter>(),
        NowPlayingBarContract.Presenter{

    /**
     * Starts hidden and usable with no media, so nothing shows before the first results arrive.
     */
    override fun initialViewState() = NowPlayingBarViewState(HiddenNowPlayingViewModel, true, NoMediaViewModel)

    override fun onStart() {

        // combineLatest emits only once both sources have emitted, then again on any change,
        // pairing each with the other's latest value.
        query(Flowable.combineLatest(
                queryIsSubsystemHidden.invoke(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA)),
                queryNowPlayingInfo.invoke(),
                ::toViewStateAction
        ))

        // Separate from the media stream, so readiness changes only isUsable and never the bar's
        // visibility.
        query(queryIsPyngReadyWithDelay.invoke()
                .map(::toViewStateAction))
    }

    /**
     * Sets the viewState viewModel to VisibleNowPlayingViewModel when a
     * now playing string has been queried
     * or HiddenNowPlayingViewModel when nothing is playing or
     * the Media subsystem is hidden. Any other result leaves
     * the viewModel unchanged.
     *
     * @param isMediaSubsystemHidden true if the Media subsystem
     *        is configured as hidden, false if it is not.
     * @param result passed when the query result arrives.
     */
    private fun toViewStateAction(
            isMediaSubsystemHidden: Boolean,
            result: QueryNowPlayingInfo.Result
    ) = { viewState: NowPlayingBarViewState ->
        when {
            // Checked first, so a hidden Media subsystem hides the bar even while something is
            // playing.
            isMediaSubsystemHidden ->{
                viewState.viewModel = HiddenNowPlayingViewModel
            }

            result is QueryNowPlayingInfo.Result.NowPlaying -> {
                 viewState.viewModel = VisibleNowPlayingViewModel(result.nowPlaying)
            }

            // Any other result matches no branch and leaves the current viewModel as it was.
            result == QueryNowPlayingInfo.Result.Empty -> {
                 viewState.viewModel = HiddenNowPlayingViewModel
            }
        }
    }

    /**
     * Sets this view state isUsable flag.
     *
     * @param isPyngReady passed when the query result arrives.
     */
    private fun toViewStateAction(isPyngReady: Boolean) = { viewState: NowPlayingBarViewState ->
        viewState.isUsable = isPyngReady
    }

    override fun showActiveMedia() {
        // Logged before the dispatch, so the event is recorded even if navigation does not happen.
        Analytics.logEvent(EventName.MEDIA_ACTIVEMEDIA_VIEW_OPEN)
        routingActionsDispatcher.dispatch(MainRouter::showActiveMedia)
    }
}
