/*
 * Turns each emission of a room's shades-with-state list into whether any shade there is open.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeWithState

import io.reactivex.Flowable

class QueryIsAnyShadeOpen(private val queryRoomShadesWithState: QueryRoomShadesWithState) :
        QueryUseCaseWithParam<Int, Boolean> {

    /**
     * A shade counts as open when any of its channel positions is above zero, so an empty room or
     * all-zero positions gives false.
     */
    override fun invoke(param: Int): Flowable<Boolean> =
            queryRoomShadesWithState.invoke(param)
                    .map { shadeStates -> shadeStates.any { shadeWithState: ShadeWithState -> shadeWithState.shadeState.values.any { channel -> channel.channelPosition > 0 } } }
}
