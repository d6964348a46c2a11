/*
 * Filters the source's shade list down to one room and keeps the list's revstamp.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeList
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Flowable

class QueryRoomShades(private val shadesSource: ShadesSource) : QueryUseCaseWithParam<Int, ShadeList> {

    /**
     * For param 3, only shades with roomId 3 remain, and an unknown room yields an empty list.
     */
    override fun invoke(param: Int): Flowable<ShadeList> =
            shadesSource.shades()
                    .map { shades -> ShadeList(shades.shades.filter { it.roomId == param }, shades.revstamp) }
}
