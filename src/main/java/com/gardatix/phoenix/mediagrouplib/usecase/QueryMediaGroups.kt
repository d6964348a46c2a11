/*
 * Query use case that returns the source's shared media group stream as is, with no filtering or
 * mapping.
 */
package com.gardatix.phoenix.mediagrouplib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediagrouplib.model.MediaGroup
import com.gardatix.phoenix.mediagrouplib.source.MediaGroupSource

import io.reactivex.Flowable

class QueryMediaGroups(private val source: MediaGroupSource) : QueryUseCase<List<MediaGroup>> {
    override fun invoke(): Flowable<List<MediaGroup>> = source.mediaGroups()
}
