/*
 * Exposes the shades of one shade group as a plain list by unwrapping the shades field of each
 * emission from ShadesSource.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.Shade
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Flowable

class QueryShadesFromGroup(
    private val shadesSource: ShadesSource
) : QueryUseCaseWithParam<Int, List<Shade>> {
    override operator fun invoke(param: Int): Flowable<List<Shade>> =
        shadesSource.getShadesFromShadeGroup(param)
            .map { it.shades }
}
