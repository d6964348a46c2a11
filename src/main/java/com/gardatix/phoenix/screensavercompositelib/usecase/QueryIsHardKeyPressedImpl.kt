package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.phoenix.hardkeycompositelib.usecase.QueryHardKeyEvents
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsHardKeyPressed

import io.reactivex.Flowable

/**
 * One Unit for each press (key down) of any of the panel's hard keys.
 */
class QueryIsHardKeyPressedImpl(private val queryHardKeyEvents: QueryHardKeyEvents) : QueryIsHardKeyPressed {
    override operator fun invoke(): Flowable<Unit> =
        queryHardKeyEvents().filter { it.interaction == HardKeyEvent.Interaction.DOWN }.map { Unit }
}
