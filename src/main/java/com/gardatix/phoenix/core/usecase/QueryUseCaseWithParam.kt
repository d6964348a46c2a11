package com.gardatix.phoenix.core.usecase

import io.reactivex.Flowable

/**
 * A query for one parameter: each call gives the stream of results for that parameter.
 */
interface QueryUseCaseWithParam<Param, Result> {
    operator fun invoke(param: Param): Flowable<Result>
}
