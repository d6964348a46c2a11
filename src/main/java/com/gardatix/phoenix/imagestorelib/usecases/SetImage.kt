/*
 * Stores an image through the store source, always as JPG with the fixed "1x" variant.
 */
package com.gardatix.phoenix.imagestorelib.usecases

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.imagestorelib.model.ImageFormatType
import com.gardatix.phoenix.imagestorelib.source.ImageStoreSource

import io.reactivex.Completable

private const val IMAGE_VARIANT = "1x"

class SetImage(private val imageStoreSource: ImageStoreSource) :
        CommandUseCaseWithParam<SetImageData> {

    override operator fun invoke(param: SetImageData): Completable {
        // Destructuring follows SetImageData's declaration order (image, height, width, key),
        // while setImage takes width before height.
        val (image, imageHeight, imageWidth, imageKey) = param
        return imageStoreSource.setImage(
                imageKey, ImageFormatType.JPG, IMAGE_VARIANT, image, imageWidth, imageHeight)
    }
}
