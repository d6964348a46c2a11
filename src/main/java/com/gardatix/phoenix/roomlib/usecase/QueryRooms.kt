/*
 * Streams the repository's rooms and sorts them by name on every emission. The other room queries
 * in this package read this sorted list.
 */
package com.gardatix.phoenix.roomlib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.repo.RoomRepository

import io.reactivex.Flowable

class QueryRooms(
    private val roomRepository: RoomRepository
) : QueryUseCase<List<Room>> {
    /**
     * The comparator is held in a field so each emission reuses one instance.
     */
    private val comparator = NaturalStringComparator<Room> { it.name }

    override fun invoke(): Flowable<List<Room>> = roomRepository.rooms()
        .map { it.rooms.sortedWith(comparator) }

}
