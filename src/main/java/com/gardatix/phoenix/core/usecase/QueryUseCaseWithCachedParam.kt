package com.gardatix.phoenix.core.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Flowable

/**
 * A query whose stream is built once per parameter and shared: calls with an equal parameter get
 * the same Flowable while it is in use, so its subscribers share one upstream subscription and a
 * late subscriber gets the latest result at once. The entry is dropped when the shared stream
 * ends or its last subscriber leaves, so the next call builds a fresh one.
 */
abstract class QueryUseCaseWithCachedParam<Param, Result> : QueryUseCaseWithParam<Param, Result> {

    private val queries = HashMap<Param, Flowable<Result>>()

    /**
     * Builds the stream for one parameter; called only when no shared stream for it is cached.
     */
    protected abstract fun createQuery(param: Param): Flowable<Result>

    override operator fun invoke(param: Param): Flowable<Result> = synchronized(queries) {
        queries[param] ?: run {
            lateinit var shared: Flowable<Result>
            shared = createQuery(param)
                .doFinally { synchronized(queries) { if (queries[param] === shared) queries.remove(param) } }
                .shareReplayLatest()
            queries[param] = shared
            shared
        }
    }
}
