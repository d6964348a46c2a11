/*
 * Combines the shades subsystem's hidden flag with a room's shades state. While shades are hidden
 * it emits an empty state; otherwise it emits the room's live shades state.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesSubsystem
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState

import io.reactivex.Flowable

/**
 * Query Shades data that returns [ShadesSubsystemState]. Room Shades will not be fetched
 * if Shades Subsystem is hidden.
 */
class QueryShadesWithHiddenState constructor(
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val queryRoomShadesSubsystem: QueryRoomShadesSubsystem
) : QueryUseCaseWithParam<Int, ShadesSubsystemState> {

    /**
     * param is the room id and is passed unchanged to the room shades query. distinctUntilChanged
     * drops a repeated equal state, such as two EMPTY values in a row.
     */
    override fun invoke(param: Int): Flowable<ShadesSubsystemState> {
        // switchMap cancels the running room query each time the hidden flag emits, so switching
        // to hidden stops shades updates at once.
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SHADES))
            .switchMap { isShadesHidden ->
                when(isShadesHidden) {
                    // A hidden subsystem yields a single EMPTY state and the room query is never
                    // subscribed.
                    true -> Flowable.just(ShadesSubsystemState.EMPTY)
                    else -> queryRoomShadesSubsystem(param)
                }
            }
            .distinctUntilChanged()
    }
}
