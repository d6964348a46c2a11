/*
 * Picks which presenter streams feed the active-media view state, based on whether multiple
 * displays are supported. Either branch merges the streams with combineLatest. Each time any
 * source emits, the latest value of every source goes to a presenter-backed combiner, which
 * returns a function that updates an ActiveMediaViewState. Nothing is emitted until every source
 * has emitted at least once. Because the merge depends on the flag, a new flag value from the
 * outer switchMap replaces the whole combination.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.usecase.ActiveMedia
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomWithEndpointState
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.functions.Function6

internal class OnStartSwitchMapFunction(private val presenter: ActiveMediaPresenter) :
        Function<Boolean, Flowable<(ActiveMediaViewState) -> Unit>> {

    override fun apply(isMultipleDisplaysSupported: Boolean): Flowable<(ActiveMediaViewState) -> Unit> {
        return if (isMultipleDisplaysSupported) {
            // Six sources: the four used in the other branch, plus rooms with multiple displays
            // and endpoint-state responses, combined by ToActiveMediaViewStateSixFunction.
            Flowable.combineLatest<List<ActiveMedia>,
                    Boolean,
                    List<MediaRoom>,
                    List<MediaRoom>,
                    List<QueryMediaRoomWithEndpointState.Response>,
                    List<ActiveMediaPresenter.SourceCount>,
                    ((ActiveMediaViewState) -> Unit)>(
                    presenter.activeMedia,
                    presenter.queryIsConnectionLocal(),
                    presenter.queryMediaRoomForHiddenRoomId(),
                    presenter.queryMediaRoomsWithMultipleDisplays(),
                    presenter.queryMediaRoomWithEndpointState(),
                    presenter.run { activeMedia.addSourceCount() },
                    Function6(ToActiveMediaViewStateSixFunction(presenter))
            )
        } else {
            // Four sources only. The multiple-display room and endpoint-state queries are never
            // called in this branch, so they are never subscribed.
            Flowable.combineLatest<List<ActiveMedia>,
                    Boolean,
                    List<MediaRoom>,
                    List<ActiveMediaPresenter.SourceCount>,
                    ((ActiveMediaViewState) -> Unit)>(
                    presenter.activeMedia,
                    presenter.queryIsConnectionLocal(),
                    presenter.queryMediaRoomForHiddenRoomId(),
                    presenter.run { activeMedia.addSourceCount() },
                    Function4(ToActiveMediaViewStateFourFunction(presenter))
            )
        }
    }
}
