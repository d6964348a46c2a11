/*
 * Rx consumer that logs each list of room service view models it receives at info level with
 * Timber, printing the list's string form.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel

import io.reactivex.functions.Consumer

import timber.log.Timber

object MediaServiceListLogger : Consumer<List<RoomServiceViewModel>> {
    override fun accept(it: List<RoomServiceViewModel>) {
        Timber.i("###MediaTile Media Service List $it")
    }
}
