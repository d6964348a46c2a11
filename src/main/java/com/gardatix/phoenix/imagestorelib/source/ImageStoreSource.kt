/*
 * Declares image store operations: fetching and deleting images by numeric id, uploading bytes
 * with format, variant and size, streaming the image list, and setting a minimum time for
 * list-change events.
 */
package com.gardatix.phoenix.imagestorelib.source

import com.gardatix.phoenix.imagestorelib.model.ImageFormatType
import com.gardatix.phoenix.imagestorelib.model.ImageList

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ImageStoreSource {
  fun getImage(imageId: Int): Single<ByteArray>
  fun setImage(imageKey: String, format: ImageFormatType, variant: String, image: ByteArray, width: Int, height: Int): Completable
  fun deleteImage(imageId: Int): Completable
  fun imageList(): Flowable<ImageList>
  fun setImageListChangedMinimumTime(minimumTime: Int): Completable
}
