/*
 * Streams the current preset group id as a Flowable and stores a new one through a Completable.
 */
package com.gardatix.phoenix.tvguidelib.source

import io.reactivex.Completable
import io.reactivex.Flowable

interface CurrentPresetGroupPropertySource {
    fun getGroupId(): Flowable<Int>
    fun setGroup(value: Int): Completable

    companion object {
        const val NO_USER_GROUP = 0
    }
}
