/*
 * Builds camera-capture or gallery-pick intents, starts them through the routing dispatcher, and
 * turns the matching activity results into ImageUri values on one shared processor. Subscribe to
 * imageUris before requesting an image, because a PublishProcessor does not replay earlier
 * emissions. The request codes used when dispatching must match the ones checked in
 * handleActivityResult.
 */
package com.gardatix.phoenix.changeimage.dispatcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.gardatix.phoenix.changeimage.model.ImageUri
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import java.io.File

/**
 * A fixed name means each camera capture overwrites the same file in the app's files directory.
 */
private const val CAMERA_IMAGE_FILE_NAME = "fromCamera.jpg"

internal class LocalImageHandlerImpl(
    private val application: Application,
    private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>
) : LocalImageHandler {

    private val imagePublishProcessor: PublishProcessor<ImageUri> = PublishProcessor.create()

    /**
     * The work runs only when the Completable is subscribed; source types other than camera and
     * gallery complete without doing anything.
     */
    override fun getImageFrom(imageSourceType: LocalImageSourceType): Completable =
        Completable.fromAction {
            when (imageSourceType) {
                LocalImageSourceType.CAMERA -> handleCameraImageRequest()
                LocalImageSourceType.GALLERY -> handleGalleryImageRequest()
                else -> {
                }
            }
        }

    override fun imageUris(): Flowable<ImageUri> = imagePublishProcessor

    /**
     * A result with any other request code is ignored. A gallery result with no intent data emits
     * ImageUri(null).
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        when (requestCode) {
            // camera capture request
            101 -> handleCameraImageResult(resultCode)
            // gallery pick request
            102 -> imagePublishProcessor.onNext(ImageUri(data?.data))
            else -> {
            }
        }

    /**
     * Rebuilt on each call from the same file and authority, so the URI handed to the camera and
     * the one emitted on success point at the same file.
     */
    private fun getCameraImageUri(): Uri {
        return File(
            application.applicationContext.filesDir,
            CAMERA_IMAGE_FILE_NAME
        ).let {
            FileProvider.getUriForFile(
                application.applicationContext,
                "com.gardatix.phoenix.provider",
                it
            )
        }
    }

    private fun handleCameraImageRequest() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraImageUri())
        intent.putExtra("return-data", true)
        // These flags let the camera app read and write the content URI it was given as output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        routingActionsDispatcher.dispatch {
            this.dispatchIntentForResult(intent, 101)
        }
    }

    private fun handleGalleryImageRequest() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"

        routingActionsDispatcher.dispatch {
            this.dispatchIntentForResult(intent, 102)
        }
    }

    /**
     * A cancelled or failed capture still emits, with a null URI, so subscribers learn that the
     * request ended.
     */
    private fun handleCameraImageResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> imagePublishProcessor.onNext(ImageUri(getCameraImageUri()))
            else -> imagePublishProcessor.onNext(ImageUri(null))
        }
    }
}
