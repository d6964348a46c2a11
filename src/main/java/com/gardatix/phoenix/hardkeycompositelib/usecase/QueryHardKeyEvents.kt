/*
 * Exposes the hard-key event stream as a query use case: invoking it returns the source's Flowable
 * directly, with no filtering, mapping or threading added.
 */
package com.gardatix.phoenix.hardkeycompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.phoenix.hardkeycompositelib.source.HardKeySource
import io.reactivex.Flowable

class QueryHardKeyEvents(private val hardKeySource: HardKeySource) : QueryUseCase<HardKeyEvent> {
    override fun invoke(): Flowable<HardKeyEvent> = hardKeySource.hardKeyEvents()
}
