/*
 * Declares the upstream for room and room group streams, plus two per-room writes: renaming a room
 * and setting its do-not-disturb flag.
 */
package com.gardatix.phoenix.roomlib.source

import com.gardatix.phoenix.roomlib.model.RoomGroupList
import com.gardatix.phoenix.roomlib.model.RoomList
import io.reactivex.Completable
import io.reactivex.Flowable

interface RoomSource {
	fun rooms(): Flowable<RoomList>
	fun roomGroups(): Flowable<RoomGroupList>
	fun roomRename(roomId: Int, newName: String): Completable
	fun doNotDisturb(roomId: Int, newDoNotDisturb: Boolean): Completable
}
