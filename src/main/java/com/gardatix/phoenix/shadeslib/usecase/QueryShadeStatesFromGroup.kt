/*
 * Exposes the shade states of one shade group as a plain list by unwrapping the shadeStates field
 * of each emission from ShadesSource.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Flowable

class QueryShadeStatesFromGroup(
    private val shadesSource: ShadesSource
) : QueryUseCaseWithParam<Int, List<ShadeState>> {
    override operator fun invoke(param: Int): Flowable<List<ShadeState>> =
        shadesSource.getShadeStatesFromShadeGroup(param)
            .map { it.shadeStates }
}
