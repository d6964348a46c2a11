/*
 * Declares the read side: a single stream of the current media group list.
 */
package com.gardatix.phoenix.mediagrouplib.source

import com.gardatix.phoenix.mediagrouplib.model.MediaGroup

import io.reactivex.Flowable

interface MediaGroupSource {
    fun mediaGroups(): Flowable<List<MediaGroup>>
}
