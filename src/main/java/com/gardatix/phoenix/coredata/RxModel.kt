package com.gardatix.phoenix.coredata

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * A wrapper class for a Flowable to handle invalidation of the model.
 */
class RxModel {

    companion object {

        /**
         * Marker object. Its value is never read; only its arrival triggers forDataTask.
         */
        private val INVALIDATE_EVENT = Any()

        /**
         * Creates a Flowable that emits the result of forDataTask on subscription and on every
         * invalidation of the data source, skipping null results.
         */
        fun <T> createFlowable(invalidatingDataSource: InvalidatingDataSource, forDataTask: () -> T?): Flowable<T> =
            createFlowable(invalidatingDataSource)
                .observeOn(Schedulers.io())
                // A null result completes its Maybe empty, so it is skipped.
                .concatMapMaybe { Maybe.fromCallable<T> { forDataTask() } }

        private fun createFlowable(invalidatingDataSource: InvalidatingDataSource): Flowable<Any> =
            Flowable.create<Any>({ flowableEmitter ->
                if (!flowableEmitter.isCancelled) {
                    val dataSourceInvalidationObserver = { emitDataSourceInvalidationEvent(flowableEmitter) }
                    invalidatingDataSource.addDataSourceInvalidationObserver(dataSourceInvalidationObserver)
                    // Cancelling the subscriber unregisters the observer, so later commands stop
                    // notifying it.
                    flowableEmitter.setDisposable(Disposables.fromAction { invalidatingDataSource.removeDataSourceInvalidationObserver(dataSourceInvalidationObserver) })
                    // Initial event so subscribers receive current data without waiting for a
                    // command.
                    emitDataSourceInvalidationEvent(flowableEmitter)
                }
            }, BackpressureStrategy.BUFFER);

        internal fun emitDataSourceInvalidationEvent(flowableEmitter: FlowableEmitter<Any>) {
            // No events after cancellation. BUFFER keeps every event for a slow subscriber.
            if (!flowableEmitter.isCancelled) flowableEmitter.onNext(INVALIDATE_EVENT)
        }
    }
}
