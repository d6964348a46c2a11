/*
 * Streams the list of chime names and opens one chime file as an asset descriptor.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.repo

import android.content.res.AssetFileDescriptor

import io.reactivex.Flowable

interface ChimesRepository {

    fun chimes(): Flowable<List<String>>

    fun getChimeResource(filePath: String): Flowable<AssetFileDescriptor>
}
