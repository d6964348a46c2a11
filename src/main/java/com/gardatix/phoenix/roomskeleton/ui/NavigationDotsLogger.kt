/*
 * Rx consumer that logs each emitted boolean flag at info level through Timber.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

object NavigationDotsLogger : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        Timber.i("###MediaTile shouldShowMediaNavigationDots $it")
    }
}
