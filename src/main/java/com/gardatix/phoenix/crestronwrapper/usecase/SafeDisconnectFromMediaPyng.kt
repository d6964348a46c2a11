/*
 * Asks the media player factory for a safe disconnect and returns its Completable; the factory is
 * called when invoke runs, not on subscription.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory

import io.reactivex.Completable

class SafeDisconnectFromMediaPyng(private val mediaPlayerFactory: MediaPlayerFactory) : CommandUseCase {

    override fun invoke(): Completable =
            mediaPlayerFactory.safeDisconnect()
}
