/*
 * Narrows the stream for one pool part property down to its string value.
 */
package com.gardatix.phoenix.poolslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam

import io.reactivex.Flowable

class QueryPoolPropertyValue(private val queryPoolPartProperty: QueryPoolPartProperty) :
    QueryUseCaseWithParam<QueryPoolPropertyValue.Request, String> {

    data class Request(val poolId: Int, val poolPartId: String, val propertyKey: String)

    /**
     * The three request fields are passed on in the same order. Because of distinctUntilChanged,
     * nothing is emitted when the property object changes but its value stays equal.
     */
    override fun invoke(param: Request): Flowable<String> =
        queryPoolPartProperty(
            QueryPoolPartProperty.Request(
                param.poolId,
                param.poolPartId,
                param.propertyKey
            )
        ).map {
            it.value
        }.distinctUntilChanged()
}
