/*
 * Command use case that creates a group from group and room id lists.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupCommandSource

import io.reactivex.Completable

class CreateGroup(private val source: MediaGroupCommandSource) :
    CommandUseCaseWithParam<CreateGroup.Params> {

    data class Params(val groupIds: List<Int>, val roomIds: List<Int>)

    /**
     * Each list becomes its Kotlin string form, so listOf(1, 2) is sent as "[1, 2]", and the
     * source id is always 0.
     */
    override fun invoke(param: Params): Completable = source.createGroup(
        param.groupIds.toString(),
        param.roomIds.toString(),
        0
    )
}
