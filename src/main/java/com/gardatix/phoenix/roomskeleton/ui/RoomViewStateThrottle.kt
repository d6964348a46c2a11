/*
 * Rate-limits view state emissions with throttleLatest: the first state passes at once, then at
 * most one per 250 ms window, keeping the newest.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import java.util.concurrent.TimeUnit

object RoomViewStateThrottle : FlowableTransformer<RoomViewState, RoomViewState> {
    override fun apply(it: Flowable<RoomViewState>) = it.throttleLatest(250L, TimeUnit.MILLISECONDS)
}
