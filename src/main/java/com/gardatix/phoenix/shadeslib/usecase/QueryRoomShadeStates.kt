/*
 * Narrows the source's shade states to a single room by combining that room's shade list with the
 * full state stream, and re-emits whenever either stream changes.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeStateList
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryRoomShadeStates(private val shadesSource: ShadesSource,
                           private val queryRoomShades: QueryRoomShades) :
        QueryUseCaseWithParam<Int, ShadeStateList> {

    /**
     * The result keeps the revstamp of the state list, not the shade list, and drops states whose
     * shadeId matches no shade in the room.
     */
    override fun invoke(param: Int): Flowable<ShadeStateList> =
            Flowable.combineLatest(
                    queryRoomShades.invoke(param),
                    shadesSource.shadeStates(),
                    BiFunction { shades: ShadeList, shadeStates: ShadeStateList ->
                        ShadeStateList(shadeStates.shadeStates.filter { isInShadeList(shades, it) },
                                shadeStates.revstamp)
                    })

    /**
     * Scans the room's shades once for each state.
     */
    private fun isInShadeList(shades: ShadeList, shadeState: ShadeState): Boolean =
            shades.shades.any { it.id == shadeState.shadeId }
}
