/*
 * Supplies every TimeoutSelectionValue, in declaration order, as a single-item Flowable.
 */
package com.gardatix.phoenix.touchpanelsettingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.touchpanelsettingslib.model.TimeoutSelectionValue

import io.reactivex.Flowable

class QueryDisplayTimeoutSelectionValues : QueryUseCase<List<TimeoutSelectionValue>> {

    /**
     * The list is built once per instance, so every call emits the same list.
     */
    private val list = TimeoutSelectionValue.values().toList()

    override fun invoke(): Flowable<List<TimeoutSelectionValue>> = Flowable.just(list)

}
