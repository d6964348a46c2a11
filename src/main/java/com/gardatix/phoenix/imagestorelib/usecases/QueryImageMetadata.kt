/*
 * Maps each image list emitted by the store source to the single metadata entry for a requested
 * key. Among matching entries it picks the variant with the largest leading number. It falls back
 * to EmptyImageData when no entry matches.
 */
package com.gardatix.phoenix.imagestorelib.usecases

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.imagestorelib.model.EmptyImageData
import com.gardatix.phoenix.imagestorelib.model.ImageData
import com.gardatix.phoenix.imagestorelib.model.ImageMetadata
import com.gardatix.phoenix.imagestorelib.source.ImageStoreSource

import io.reactivex.Flowable

import java.util.Comparator

private const val IMAGE_SIZE_DELIMITER = "x"

class QueryImageMetadata(private val imageStoreSource: ImageStoreSource) :
        QueryUseCaseWithParam<String, ImageData> {

    /**
     * Compares variants by the integer before the first "x", so "3x" ranks above "2x" (3 - 2 = 1).
     * If either side fails to parse as an integer, both count as equal (0).
     */
    private val variantComparator: Comparator<ImageMetadata> = Comparator { metadata: ImageMetadata, metadata1: ImageMetadata ->
        var compareValue = 0
        try {
            val x1 = metadata.variant.split(IMAGE_SIZE_DELIMITER).firstOrNull()?.toInt()
            val x2 = metadata1.variant.split(IMAGE_SIZE_DELIMITER).firstOrNull()?.toInt()
            if (x1 != null && x2 != null) {
                compareValue = x1 - x2
            }
        } catch (e: NumberFormatException) {
            /* If we are getting non integer format do nothing */
        }
        compareValue
    }

    override fun invoke(param: String): Flowable<ImageData> = imageStoreSource.imageList()
            .map { imageData -> getImageDataFromList(imageData.images, param) }

    private fun getImageDataFromList(list: List<ImageMetadata>, id: String): ImageData =
            list.filter { it.imageKey == id }.maxWithOrNull(variantComparator) ?: EmptyImageData
}
