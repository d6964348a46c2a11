/*
 * Builds a room's shades subsystem state from three per-room streams: whether any shade is open,
 * whether shades should be shown, and the error state.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable
import io.reactivex.functions.Function3

class QueryRoomShadesSubsystem(private val shouldShowShadesSubsystem: ShouldShowShadesSubsystem,
                               private val queryShadeErrorState: QueryShadeErrorState,
                               private val queryIsAnyShadeOpen: QueryIsAnyShadeOpen) :
        QueryUseCaseWithParam<Int, ShadesSubsystemState> {

    /**
     * combineLatest emits nothing until all three streams have emitted once, then recomputes on
     * any change, and distinctUntilChanged drops results equal to the previous one.
     */
    override fun invoke(param: Int): Flowable<ShadesSubsystemState> =
            Flowable.combineLatest(
                    queryIsAnyShadeOpen.invoke(param),
                    shouldShowShadesSubsystem.invoke(param),
                    queryShadeErrorState.invoke(param),
                    Function3 { isAnyShadeOpen: Boolean, shouldShowShades: Boolean, shadeErrorState: ShadeErrorState ->
                        ShadesSubsystemState(toShadeState(isAnyShadeOpen, shouldShowShades, shadeErrorState))
                    })
                    .distinctUntilChanged()

    /**
     * When shades should not be shown, the wrapped state is null and the open flag and error state
     * are discarded.
     */
    private fun toShadeState(isAnyShadeOpen: Boolean, shouldShowShades: Boolean,
                             shadeErrorState: ShadeErrorState) =
            if (shouldShowShades) {
                ShadesState(isAnyShadeOpen, shadeErrorState)
            } else null
}
