package com.gardatix.phoenix.core.usecase

import io.reactivex.Flowable

/**
 * A query without a parameter: each call gives the stream of results.
 */
interface QueryUseCase<Result> {
    operator fun invoke(): Flowable<Result>
}
