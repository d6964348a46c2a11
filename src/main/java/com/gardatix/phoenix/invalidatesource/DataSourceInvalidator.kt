/*
 * Contract for triggering data-source invalidation and observing those signals.
 */
package com.gardatix.phoenix.invalidatesource

import io.reactivex.Flowable

interface DataSourceInvalidator {
    fun invalidate()
    fun onDataSourceInvalidated(): Flowable<Unit>
}
