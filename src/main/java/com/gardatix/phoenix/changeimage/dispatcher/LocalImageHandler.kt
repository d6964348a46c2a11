/*
 * Declares how a caller asks for an image from a local source and then receives the resulting URIs
 * as a stream, alongside activity-result handling.
 */
package com.gardatix.phoenix.changeimage.dispatcher

import com.gardatix.phoenix.changeimage.model.ImageUri
import com.gardatix.phoenix.core.handler.ActivityResultHandler
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType

import io.reactivex.Completable
import io.reactivex.Flowable

interface LocalImageHandler : ActivityResultHandler {

    fun getImageFrom(imageSourceType: LocalImageSourceType): Completable

    fun imageUris(): Flowable<ImageUri>
}
