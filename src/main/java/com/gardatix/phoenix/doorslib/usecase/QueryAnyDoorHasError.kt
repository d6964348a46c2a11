/*
 * Exposes one shared stream that tells whether any lock, gate or garage door currently reports
 * hasError in its state.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState

import io.reactivex.Flowable

public class QueryAnyDoorHasError(
        queryDoorTypeWithState: QueryDoorTypeWithState
) : QueryUseCase<Boolean> {

    /**
     * Built once in the constructor from three QueryDoorTypeWithState streams; it emits only after
     * each of them has emitted, and distinctUntilChanged drops repeated true or false values.
     */
    private val errorStatus = Flowable.combineLatest(queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.LOCK)),
            queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GATE)),
            queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GARAGE_DOOR)),
            ::toErrorStatus)
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Every call returns the same stream instance instead of building a new one.
     */
    override operator fun invoke(): Flowable<Boolean> = errorStatus

    private fun toErrorStatus(
            locksWithState: List<DoorWithState>,
            garageDoorsWithState: List<DoorWithState>,
            gatesWithState: List<DoorWithState>
    ) = locksWithState.any { it.doorState.hasError() }
            || garageDoorsWithState.any { it.doorState.hasError() }
            || gatesWithState.any { it.doorState.hasError() }
}
