/*
 * Rx consumer that logs each SealedMediaData value it receives at info level through Timber.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

object MediaDataLogger : Consumer<RoomPresenter.SealedMediaData> {
    override fun accept(it: RoomPresenter.SealedMediaData) {
        Timber.i("###MediaTile queryMediaData $it")
    }
}
