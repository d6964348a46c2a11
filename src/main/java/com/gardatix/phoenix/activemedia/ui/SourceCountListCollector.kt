package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Function

/**
 * Entries of any other type are dropped, and the kept entries stay in array order.
 */
object SourceCountListCollector :
        Function<Array<Any?>, List<ActiveMediaPresenter.SourceCount>> {

    // Null entries are kept along with the source counts
    @Suppress("UNCHECKED_CAST")
    override fun apply(it: Array<Any?>): List<ActiveMediaPresenter.SourceCount> {
        return it.filterIsInstance<ActiveMediaPresenter.SourceCount?>() as List<ActiveMediaPresenter.SourceCount>
    }
}
