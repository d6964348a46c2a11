/*
 * Read side for media rooms: a room list flowable, a separately built room list, and the endpoints
 * of one room.
 */
package com.gardatix.phoenix.mediaroomlib.source

import com.gardatix.phoenix.mediaroomlib.model.MediaEndpoint
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

import io.reactivex.Flowable

interface MediaRoomSource {

    fun mediaRooms(): Flowable<List<MediaRoom>>

    fun nonSharedMediaRooms(): Flowable<List<MediaRoom>>

    fun endpoints(mediaRoomId: Int): Flowable<List<MediaEndpoint>>
}
