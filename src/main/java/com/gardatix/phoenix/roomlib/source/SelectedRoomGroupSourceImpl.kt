/*
 * Holds the selected room group id in memory. A BehaviorProcessor starts at Room.EMPTY's id and
 * replays the latest id to each new subscriber. selectRoomGroupId pushes a new id only when its
 * Completable is subscribed.
 */
package com.gardatix.phoenix.roomlib.source

import com.gardatix.phoenix.roomlib.model.Room
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class SelectedRoomGroupSourceImpl : SelectedRoomGroupSource {
	private val selectedRoomGroupIdPublisher = BehaviorProcessor.createDefault(Room.EMPTY.id)

	override fun selectRoomGroupId(roomGroupId: Int): Completable {
		return Completable.fromAction {
			selectedRoomGroupIdPublisher.onNext(roomGroupId)
		}
	}

	override fun selectedRoomGroupId(): Flowable<Int> {
		return selectedRoomGroupIdPublisher
	}
}
