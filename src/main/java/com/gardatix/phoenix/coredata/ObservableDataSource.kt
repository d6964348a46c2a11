package com.gardatix.phoenix.coredata

import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import kotlin.reflect.KClass

/**
 * Used to wrap around a data source API and is capable of notifying observers when a model
 * invalidation has occurred. Registering/unregistering of the observers must be thread safe.
 */
abstract class ObservableDataSource<DataSource>(private val dataSource: DataSource, private val backgroundScheduler: Scheduler) : InvalidatingDataSource {

    /**
     * Keys are FlowableKey or KClass instances. Entries are removed from within doFinally, which
     * may run on another thread, hence the concurrent map.
     */
    private val flowableMap: MutableMap<Any, Flowable<Any>> = ConcurrentHashMap()
    /**
     * The iterator of LinkedBlockingQueue tolerates observers being added or removed during
     * notification without throwing ConcurrentModificationException.
     */
    private val dataSourceInvalidationObservers: Queue<() -> Unit> = LinkedBlockingQueue()

    constructor(dataSource: DataSource) : this(dataSource, Schedulers.io())

    override fun addDataSourceInvalidationObserver(dataSourceInvalidationObserver: () -> Unit) {
        dataSourceInvalidationObservers.add(dataSourceInvalidationObserver)
    }

    override fun removeDataSourceInvalidationObserver(dataSourceInvalidationObserver: () -> Unit) {
        dataSourceInvalidationObservers.remove(dataSourceInvalidationObserver)
    }

    /**
     * Intended to be used to perform mutation operations on the dataSource so that any observers
     * attached to the query are notified of the change afterwards.
     */
    protected fun command(commandAction: (dataSource: DataSource) -> Unit): Completable {
        // Nothing runs until the Completable is subscribed. Observers are notified only if
        // commandAction completes without throwing.
        return Completable.fromAction { commandAction(dataSource) }
            .andThen(notifyDataSourceInvalidationObservers())
    }

    private fun notifyDataSourceInvalidationObservers() =
        Completable.fromAction {
            // Each observer pushes an event into its own emitter, so this loop does not run the
            // queries itself.
            for (dataSourceInvalidationObserver in dataSourceInvalidationObservers) {
                dataSourceInvalidationObserver();
            }
        }.subscribeOn(backgroundScheduler)

    /**
     * Used to query data and reuse the same Flowable by using an internal map of queries.
     *
     * Subsequent calls made with the same FlowableKey will return the already created Flowable and
     * skip data provider operation.
     */
    @Synchronized
    protected fun <T> queryFlowable(key: FlowableKey, dataQueryProvider: (dataSource: DataSource) -> Flowable<T>): Flowable<T> {
        // A cached Flowable is returned whatever T the caller asks for, so each key must always be
        // used with the same element type.
        flowableMap[key]?.let { flowable -> return flowable as Flowable<T> }
        // Removing the entry on termination or disposal makes the next call with this key build a
        // fresh Flowable.
        val newDataFlowable = dataQueryProvider(dataSource)
            .doFinally { flowableMap.remove(key) }
            .shareReplayLatest()
        flowableMap[key] = newDataFlowable as Flowable<Any>
        return newDataFlowable;
    }

    /**
     * Used to query data directly; every call to this function results in a call to the data
     * provider operation and no Flowable is reused.
     */
    protected fun <T> directQuery(dataFlowableProvider: (dataSource: DataSource) -> Flowable<T>): Flowable<T> {
        return dataFlowableProvider(dataSource)
    }

    /**
     * Creates a Flowable that runs the query returned by the given data query provider on
     * subscription and again each time the data source is invalidated, skipping null results.
     *
     * Nothing is cached; every subscription invokes the data query provider.
     */
    protected fun <T> query(dataQueryProvider: (dataSource: DataSource) -> () -> T?): Flowable<T> =
        Flowable.defer { RxModel.createFlowable(this, dataQueryProvider(dataSource)) }

    /**
     * Used to query data and reuse the same Flowable by using an internal map of queries.
     *
     * Subsequent calls made with the same FlowableKey will return the already created Flowable and
     * skip data provider operation.
     */
    protected fun <T> query(dataQueryProvider: (dataSource: DataSource) -> () -> T?, flowableKey: FlowableKey): Flowable<T> =
        query(dataQueryProvider, key = flowableKey)

    /**
     * Used to query data and reuse the same Flowable by using an internal map of queries.
     *
     * Subsequent calls made with the same class will return the already created Flowable and
     * skip data provider operation.
     */
    protected fun <T> query(dataQueryProvider: (dataSource: DataSource) -> () -> T?, classAsKey: KClass<Any>): Flowable<T> =
        query(dataQueryProvider, key = classAsKey)

    // The cached entry is removed once the shared Flowable terminates or is disposed.
    @Synchronized
    private fun <T> query(dataQueryProvider: (dataSource: DataSource) -> () -> T?, key: Any): Flowable<T> {
        // Synchronized so the lookup and insert are atomic and two callers with the same key share
        // one Flowable.
        flowableMap[key]?.let { dataFlowable -> return dataFlowable as Flowable<T> }
        // distinctUntilChanged drops results equal to the previous one, for invalidations that did
        // not change the data. subscribeOn moves observer registration and the first query off the
        // caller's thread.
        val newDataFlowable = query(dataQueryProvider)
            .doFinally { flowableMap.remove(key) }
            .distinctUntilChanged()
            .shareReplayLatest()
            .subscribeOn(backgroundScheduler)
        flowableMap[key] = newDataFlowable as Flowable<Any>
        return newDataFlowable
    }

}
