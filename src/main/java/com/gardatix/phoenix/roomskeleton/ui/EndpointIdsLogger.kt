/*
 * Rx consumer that logs each received list of endpoint ids at info level through Timber.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

object EndpointIdsLogger : Consumer<List<Int>> {
    override fun accept(it: List<Int>) {
        Timber.i("###MediaTile endpointIdsIfMultipleDisplays $it")
    }
}
