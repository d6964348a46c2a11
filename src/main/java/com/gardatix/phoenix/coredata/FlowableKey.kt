package com.gardatix.phoenix.coredata

/**
 * Used as an argument to ObservableDataSource#query() in order to uniquely identify the returned
 * Flowable to be compared against a Flowable stored in an internal map.
 */
interface FlowableKey
