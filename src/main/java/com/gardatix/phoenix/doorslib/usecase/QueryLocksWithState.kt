/*
 * Streams LOCK doors with their states by delegating to queryDoorTypeWithState; each invoke calls
 * the delegate again rather than caching the stream.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState

import io.reactivex.Flowable

class QueryLocksWithState(private val queryDoorTypeWithState: QueryDoorTypeWithState) : QueryUseCase<List<DoorWithState>> {
    override operator fun invoke(): Flowable<List<DoorWithState>> {
        return queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.LOCK))
    }
}
