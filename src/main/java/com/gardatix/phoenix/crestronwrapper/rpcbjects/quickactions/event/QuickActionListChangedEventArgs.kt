/*
 * Holds the payload of a quick-action list change: removed ids, added or updated actions, and the
 * new list revstamp, with Moshi mapping the capitalised JSON keys and generating an adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.model.RpcQuickAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class QuickActionListChangedEventArgs(
        @Json(name = "RemovedQuickActionIds")
        val removedQuickActionIds: IntArray?,
        @Json(name = "AddedOrUpdatedQuickActions")
        val addedOrUpdatedQuickActions: List<RpcQuickAction>?,
        @Json(name = "QuickActionListRevstamp")
        val quickActionListRevstamp: Long
)
