/*
 * Emits true while queryRoomShadesWithState yields a non-empty collection for the given Int and
 * false when it is empty. Repeated equal values are suppressed.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class ShouldShowShadesSubsystem(private val queryRoomShadesWithState: QueryRoomShadesWithState) : QueryUseCaseWithParam<Int, Boolean> {
    override operator fun invoke(param: Int): Flowable<Boolean> {
        return queryRoomShadesWithState(param).map { it.isNotEmpty() } .distinctUntilChanged()
    }
}
