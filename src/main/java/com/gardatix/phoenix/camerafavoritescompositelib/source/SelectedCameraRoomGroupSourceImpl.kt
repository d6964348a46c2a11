/*
 * Holds the selected room group id in memory: a BehaviorProcessor starts with the empty room's id,
 * and each new selection is pushed into it and replayed to subscribers.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.source

import com.gardatix.phoenix.roomlib.model.Room

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class SelectedCameraRoomGroupSourceImpl : SelectedCameraRoomGroupSource {

    /**
     * Emits id of selected room group.
     */
    private val selectedRoomGroupIdPublisher = BehaviorProcessor.createDefault(Room.EMPTY.id)

    override fun selectRoomGroupId(roomGroupId: Int): Completable {
        // The id is emitted only when the returned Completable is subscribed.
        return Completable.fromAction {
            selectedRoomGroupIdPublisher.onNext(roomGroupId)
        }
    }

    override fun selectedRoomGroupId(): Flowable<Int> {
        return selectedRoomGroupIdPublisher
    }
}
