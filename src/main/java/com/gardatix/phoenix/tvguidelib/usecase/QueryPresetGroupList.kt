/*
 * Streams the preset group headers from the media preset source and sorts each emitted header list
 * by name.
 */
package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.comparator.NaturalStringComparator
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.source.MediaPresetSource

import io.reactivex.Flowable

class QueryPresetGroupList(private val mediaPresetSource: MediaPresetSource) :
    QueryUseCase<List<MediaPresetGroupHeader>> {

    /**
     * Keyed on each header's name and built once, so every emission reuses the same comparator.
     */
    private val comparator = NaturalStringComparator(MediaPresetGroupHeader::name)

    override fun invoke(): Flowable<List<MediaPresetGroupHeader>> =
        mediaPresetSource.groupHeaders().map { it.headers.sortedWith(comparator) }
}
