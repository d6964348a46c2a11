/*
 * Contract for reading and changing which room group id is currently selected.
 */
package com.gardatix.phoenix.roomlib.source

import io.reactivex.Completable
import io.reactivex.Flowable

interface SelectedRoomGroupSource {
	fun selectedRoomGroupId(): Flowable<Int>
	fun selectRoomGroupId(roomGroupId: Int): Completable
}
