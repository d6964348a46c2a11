/*
 * Maintains a running list of preset group headers by folding the change events from
 * MediaPresetSourceImpl's presetGroupHeadersChangedEvent onto a given starting list. The returned
 * Flowable emits the initial list first, then one new list per event. Each new list takes that
 * event's revstamp, which replaces the current one without any comparison.
 */
package com.gardatix.phoenix.tvguidelib.source

import com.gardatix.phoenix.crestronwrapper.utils.ListObjectChangedEvent
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeaderList

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class PresetGroupHeadersScan(private val impl: MediaPresetSourceImpl)
    : Function<MediaPresetGroupHeaderList, Flowable<MediaPresetGroupHeaderList>> {


    override fun apply(initialState: MediaPresetGroupHeaderList): Flowable<MediaPresetGroupHeaderList> =
            impl.presetGroupHeadersChangedEvent.scan(initialState, BiFunction<MediaPresetGroupHeaderList,
                    ListObjectChangedEvent<MediaPresetGroupHeader>, MediaPresetGroupHeaderList>
            { currentState: MediaPresetGroupHeaderList,
              event: ListObjectChangedEvent<MediaPresetGroupHeader> ->
                when (event) {
                    is ListObjectChangedEvent.Removed -> {
                        // Removal keeps the remaining headers in order and ignores ids that are
                        // not present, so headers 1,2,3 with removedIds [2,5] become 1,3.
                        val newHeaders = currentState.headers
                                .filter { header -> !event.removedIds.contains(header.id) }
                        MediaPresetGroupHeaderList(newHeaders, event.revstamp)
                    }
                    is ListObjectChangedEvent.AddedOrUpdated -> {
                        // Headers with an existing id replace the old entry in place; new ids are appended
                        val newHeaders = (currentState.headers + event.addedOrUpdated)
                                .associateBy { it.id }
                                .values
                                .toList()
                        // For example, existing 1a,2a plus incoming 2b,3 gives 1a,2b,3; if one
                        // event repeats an id, only the last occurrence survives.
                        MediaPresetGroupHeaderList(newHeaders, event.revstamp)
                    }
                }
            })
}
