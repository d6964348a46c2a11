package com.gardatix.phoenix.mediaroomlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.mediaroomlib.source.MediaRoomCommandSource

import io.reactivex.Completable

/**
 * A command use case that forwards a PowerOffAllRooms instruction to the audio system.
 * Returns a Completable that executes the provided command when subscribed to.
 */
class PowerOffAllRooms(private val source: MediaRoomCommandSource) : CommandUseCase {

    /**
     * Takes no parameter because the command source supplies the device id itself.
     */
    override operator fun invoke(): Completable =
            source.powerOffAllRooms()

}
