package com.gardatix.phoenix.camerafavoritescompositelib.source

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Selection is written through a Completable and observed as a stream of ids.
 */
interface SelectedCameraRoomGroupSource {

    /**
     * Saves information about selected room group.
     */
    fun selectRoomGroupId(roomGroupId: Int): Completable

    /**
     * Emits id of selected room group.
     * Subscribe to it to receive selection updates.
     */
    fun selectedRoomGroupId(): Flowable<Int>
}
