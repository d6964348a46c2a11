/*
 * Rx consumer that logs each emitted active endpoint count at info level through Timber.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

object ActiveEndpointCountLogger : Consumer<Int> {
    override fun accept(it: Int) {
        Timber.i("###MediaTile activeEndpointCount $it")
    }
}
