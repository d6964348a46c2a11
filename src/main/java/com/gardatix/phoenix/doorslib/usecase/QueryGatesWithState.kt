/*
 * Streams the gate doors with their states by forwarding the GATE type to QueryDoorTypeWithState,
 * adding no filtering or mapping of its own.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import io.reactivex.Flowable

class QueryGatesWithState(private val queryDoorTypeWithState: QueryDoorTypeWithState) : QueryUseCase<List<DoorWithState>> {

  override fun invoke(): Flowable<List<DoorWithState>> {
    return queryDoorTypeWithState(QueryDoorWithStateParams(DoorType.GATE))
  }

}
