package com.gardatix.phoenix.invalidatesource

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Class for invalidating data sources.
 * Implementation of interface [DataSourceInvalidator]
 */
class DataSourceInvalidatorImpl : DataSourceInvalidator {

    /**
     * A PublishProcessor replays nothing, so subscribers only see invalidations emitted after they
     * subscribe.
     */
    private val invalidateDataSourcePublisher = PublishProcessor.create<Unit>()

    /**
     * Public function for invalidation of data sources
     */
    override fun invalidate() {
        // With no subscribers at that moment, this signal is dropped.
        invalidateDataSourcePublisher.onNext(Unit)
    }

    /**
     * Method to subscribe for invalidation of data sources
     */
    override fun onDataSourceInvalidated(): Flowable<Unit> = invalidateDataSourcePublisher
}
