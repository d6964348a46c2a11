/*
 * Logs each received media room id at info level through Timber, without returning a value.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object MediaRoomIdLogger : Consumer<Int> {
    override fun accept(mediaRoomId: Int) {
        Timber.i("###MediaTile Media room id $mediaRoomId")
    }

}
