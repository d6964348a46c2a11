/*
 * Query use case that emits one fixed application version string and then completes.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

import io.reactivex.Flowable

class QueryApplicationVersion : QueryUseCase<String> {
    override fun invoke(): Flowable<String> {
        return Flowable.just("1.15.3r")
    }
}
