/*
 * Wraps data-source invalidation as a Completable command use case.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.invalidatesource.DataSourceInvalidator

import io.reactivex.Completable

class InvalidateDataSources(private val dataSourceInvalidator: DataSourceInvalidator): CommandUseCase {
    /**
     * fromAction defers the call until subscription and repeats it on every subscribe; an
     * exception thrown by invalidate becomes the Completable's error.
     */
    override fun invoke(): Completable = Completable.fromAction(dataSourceInvalidator::invalidate)
}
