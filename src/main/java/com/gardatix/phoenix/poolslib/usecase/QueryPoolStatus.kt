/*
 * Maps the state stream of one pool, chosen by id, to display text for its air temperature,
 * formatted with the matching unit.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources

import io.reactivex.Flowable

class QueryPoolStatus constructor(
    private val queryPoolWithState: QueryPoolWithState,
    private val poolsLibResources: PoolsLibResources
) : QueryUseCaseWithParam<@JvmSuppressWildcards Int, String> {

    override fun invoke(param: Int): Flowable<String> =
        queryPoolWithState(param).map {
            // A null air temperature still produces an emission, as an empty string, so there is
            // one text value per upstream pool update.
            val airTemp = it.airTemperature
            (if (airTemp == null) null else
                poolsLibResources.outdoorTemperature(
                    airTemp.value,
                    poolsLibResources.temperatureUnit(airTemp)
                ))
                ?: ""
        }
}
