/*
 * Exposes the source's stream of all shade states, unfiltered, as a query use case with no
 * parameter.
 */
package com.gardatix.phoenix.shadeslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.shadeslib.model.ShadeStateList
import com.gardatix.phoenix.shadeslib.source.ShadesSource

import io.reactivex.Flowable

class QueryAllShadeStates(private val shadesSource: ShadesSource) : QueryUseCase<ShadeStateList> {

    override fun invoke(): Flowable<ShadeStateList> = shadesSource.shadeStates()
}
