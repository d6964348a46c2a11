/*
 * Presenter for a screen that replaces the stored image under imageKey. On start, it merges the
 * local handler's image URIs with network reachability to update the view state. It closes the
 * screen when the readiness query emits false, and goes back when the handler reports no URI. It
 * can also dispatch the image picker. setNewImage compresses the chosen bitmap, sends it with
 * SetImage and returns on success.
 */
package com.gardatix.phoenix.changeimage.ui

import android.graphics.Bitmap
import com.gardatix.phoenix.changeimage.dispatcher.LocalImageHandler
import com.gardatix.phoenix.changeimage.model.ImageUri
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.imagestorelib.usecases.SetImage
import com.gardatix.phoenix.imagestorelib.usecases.SetImageData
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState
import com.gardatix.phoenix.networklibskeleton.usecase.QueryReachabilityState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.io.ByteArrayOutputStream

/**
 * Bitmap.compress accepts 0 to 100, so this asks for the highest JPEG quality.
 */
private const val IMAGE_COMPRESSION_QUALITY = 100

class ChangeImagePresenter(
        private val imageKey: String,
        private val imageSourceType: LocalImageSourceType,
        private val shouldPickImage: Boolean,
        private val localImageHandler: LocalImageHandler,
        private val setImage: SetImage,
        private val queryReachabilityState: QueryReachabilityState,
        private val isPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) : BasePresenter<ChangeImageContract.View, ChangeImageViewState, MobileRouter>(),
        ChangeImageContract.Presenter {

    /**
     * The screen starts with no image, no connection warning and no upload in progress.
     */
    override fun initialViewState(): ChangeImageViewState = ChangeImageViewState(null, false, false)

    override fun onStart() {
        // combineLatest emits nothing until both sources have emitted once, then emits on each new
        // value from either source.
        query(
                Flowable.combineLatest(
                        localImageHandler
                                .imageUris()
                                .observeOn(backgroundScheduler),
                        queryReachabilityState(),
                        BiFunction(::toViewStateAction)
                )
        )

        // True values are skipped and only the first false acts. If the stream ends without a
        // false, firstOrError fails and the error is only logged.
        addDisposable(
                isPyngReadyWithDelay()
                        .filter { !it }
                        .firstOrError()
                        .subscribe(
                                { dispatchRoutingAction(MobileRouter::closeChangeImage) },
                                this::logError
                        )
        )

        // This is a second subscription to imageUris, separate from the combined one above.
        addDisposable(localImageHandler.imageUris().subscribe {
            if (it.uri == null) { // No image to show, so leave this screen
                back()
            }
        })

        // The picker is opened only when requested; failing to dispatch it leaves the screen. This
        // comes as the screen opens, within the router's throttle of its opening, which would drop
        // a throttled back: the screen is closed by its tag instead.
        if (shouldPickImage) {
            // Success needs no action, since picked images arrive through imageUris.
            addDisposable(
                    localImageHandler
                            .getImageFrom(imageSourceType)
                            .subscribe(
                                    { },
                                    {
                                        Timber.e("Unable to dispatch image select action")
                                        dispatchRoutingAction(MobileRouter::closeChangeImage)
                                    }
                            )
            )
        }
    }

    override fun setNewImage(image: Bitmap) {
        // The uploading flag is set on the background scheduler, while compression continues on
        // the calling thread.
        backgroundScheduler.scheduleDirect {
            mutateViewState { it.isUploading = true }
        }

        // use closes the stream after its bytes are copied out.
        val pngBytes = ByteArrayOutputStream().use {
            image.compress(Bitmap.CompressFormat.JPEG, IMAGE_COMPRESSION_QUALITY, it)
            it.toByteArray()
        }

        val width = image.width
        val height = image.height

        val request = SetImageData(pngBytes, height, width, imageKey)
        // On failure, isUploading is cleared so the view leaves its uploading state while the
        // screen stays open.
        runCommand(
                setImage(request)
                        .doOnComplete {
                            back()
                        }
                        .doOnError {
                            mutateViewState { it.isUploading = false }
                        }
        )
    }

    /**
     * This builds a mutation applied to the current view state. For example, NONE with a URI sets
     * that URI and turns the warning on.
     */
    private fun toViewStateAction(
            imageUri: ImageUri,
            state: ReachabilityState
    ): (ChangeImageViewState) -> Unit {
        return {
            it.selectedImage = imageUri.uri
            // Any state other than these three clears the warning.
            it.shouldShowConnectionWarning =
                    state == ReachabilityState.REMOTE_CELLULAR ||
                            state == ReachabilityState.UNKNOWN ||
                            state == ReachabilityState.NONE
        }
    }
}
