/*
 * Produces the door status string for the screensaver and replaces it with an empty string while
 * the doors subsystem is hidden. With switchMap, each new hidden flag cancels the previous inner
 * stream. Equal consecutive strings are dropped, and the result goes through shareReplayLatest.
 */
package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam

import io.reactivex.Flowable

class QueryCombinedDoorStatusWithHiddenState(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryCombinedDoorStatus: QueryCombinedDoorStatus
) : QueryUseCase<String> {

    override fun invoke(): Flowable<String> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS))
            .switchMap {
                // startWith emits an empty string at once until real status arrives; when this
                // follows a hidden period, distinctUntilChanged swallows it.
                if (it) Flowable.just("") else queryCombinedDoorStatus().startWith("")
            }.distinctUntilChanged().shareReplayLatest()
    }
}
