/*
 * Packages a paged list request for one source and list type as a function over IRpcMediaSources.
 * When invoked, it converts the list type to its RPC form and requests count items starting at
 * start. It then maps the RPC result to MediaListItems and exposes it as a Flowable.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.mediasubsystemlib.mapper.toMediaListItems
import com.gardatix.phoenix.mediasubsystemlib.mapper.toRpcMediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListItem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType

import io.reactivex.Flowable

internal class GetListItemsCall(private val sourceId: Int,
                                private val listType: MediaListType,
                                private val start: Int,
                                private val count: Int) : (IRpcMediaSources) -> Flowable<List<MediaListItem>> {

    override fun invoke(iRpcMediaSources: IRpcMediaSources): Flowable<List<MediaListItem>> {
        // The map runs before toFlowable, so the Flowable emits at most the single converted list
        // or the request's error.
        return iRpcMediaSources.getListItems(sourceId, listType.toRpcMediaListType(), start, count).map { it.toMediaListItems() }.toFlowable()
    }
}
