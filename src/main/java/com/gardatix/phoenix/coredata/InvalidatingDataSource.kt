package com.gardatix.phoenix.coredata

/**
 * The ObservableDataSource relies on an implementation of InvalidatingDataSource to send out updates
 * when performing query operations. Invalidation observers are registered to be notified when a
 * change happens to the query results.
 */
interface InvalidatingDataSource {

    fun addDataSourceInvalidationObserver(dataSourceInvalidationObserver: () -> Unit)

    /**
     * Removal matches by equality, so pass the same function instance that was added.
     */
    fun removeDataSourceInvalidationObserver(dataSourceInvalidationObserver: () -> Unit)

}
