/*
 * Binds one camera list item: its title, a favorite toggle, mirroring of the snapshot image and an
 * asynchronous snapshot load. render sets the text, icon, scale and click handlers on every call,
 * but starts a new image load only when the URI, credentials or rotation differ from those cached
 * in the holder's fields. Each load's Disposable replaces the previous one in the shared
 * CompositeDisposable. A lazily built status listener shows or hides an error overlay with
 * translated text, and a lazily built supplier hands the loader a drawable based on whatever
 * bitmap the view currently shows.
 */
package com.gardatix.phoenix.cameras.ui

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.cameras.R
import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoadStatusListener
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadErrorType
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * ViewHolder for a camera item.
 */
internal class CameraViewHolder(
    private val view: View,
    private val refreshableImageLoader: ImageQueryLoader,
    private val compositeDisposable: CompositeDisposable,
    private val commonTranslations: CommonTranslations,
    private val cameraTranslations: CameraTranslations,
    private val resources: Resources
) : RecyclerView.ViewHolder(view) {
    /**
     * These four fields hold the inputs of the last started load and decide whether render
     * reloads; because they start as null and 0, a first render with any non-null URI or
     * credentials, or a non-zero rotation, starts a load.
     */
    private var cameraSnapshotUri: String? = null
    private var cameraUsername: String? = null
    private var cameraPassword: String? = null
    private var cameraCWRotationDegrees: Int = 0
    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

    private val cameraTitleTextView: TextView by lazy {
        view.findViewById<TextView>(R.id.itemCamera_title)
    }
    private val favoriteImageView: ImageView by lazy {
        view.findViewById<ImageView>(R.id.itemCamera_favoriteImage)
    }
    private val cameraSnapshotImageView: ImageView by lazy {
        view.findViewById<ImageView>(R.id.itemCamera_cameraSnapshot)
    }
    private val cameraSnapshotErrorOverlay: View by lazy {
        view.findViewById<View>(R.id.itemCamera_cameraSnapshotErrorOverlay)
    }
    private val cameraSnapshotErrorText: TextView by lazy {
        view.findViewById<TextView>(R.id.itemCamera_cameraSnapshotErrorOverlayText)
    }

    /**
     * Starts as an already disposed value so the first compositeDisposable.remove in render has
     * something to act on.
     */
    private var cameraSnapshotDisposable: Disposable = Disposables.disposed()

    private val cameraImageQueryLoadStatusListener: ImageQueryLoadStatusListener by lazy {
        object : ImageQueryLoadStatusListener {
            override fun onSuccess() {
                cameraSnapshotErrorOverlay.hide()
            }

            /**
             * Only UNAUTHENTICATED gets the authentication text; OFFLINE and every other error
             * type show the preview-unavailable text.
             */
            override fun onFailure(loadErrorType: LoadErrorType) {
                cameraSnapshotErrorText?.text = when (loadErrorType) {
                    LoadErrorType.OFFLINE -> cameraTranslations.previewUnavailable()
                    LoadErrorType.UNAUTHENTICATED -> commonTranslations.authenticationFailed()
                    else -> cameraTranslations.previewUnavailable()
                }
                cameraSnapshotErrorOverlay.show()
            }
        }
    }
    /**
     * If the view shows a BitmapDrawable, a new BitmapDrawable over a mutable copy of its bitmap
     * is returned, so the result does not share the bitmap object with the view; otherwise the
     * single shared transparent drawable is returned.
     */
    private val snapshotImageLoaderDrawableFunc: () -> Drawable by lazy {
        {
            val drawable: Drawable =
                if (cameraSnapshotImageView.drawable is BitmapDrawable) {
                    (cameraSnapshotImageView.drawable as BitmapDrawable).bitmap.let { snapshot ->
                        BitmapDrawable(
                            resources,
                            snapshot.copy(snapshot.config, true)
                        )
                    }
                } else {
                    transparentDrawable
                }
            drawable
        }

    }

    fun render(
        viewModel: CameraViewModel,
        onFavoriteRoomClickListener: ((CameraListViewModel, Boolean) -> Unit)?,
        onCameraClickListener: ((Int) -> Unit)?
    ) {
        cameraTitleTextView.text = viewModel.cameraTitle
        favoriteImageView.setImageResource(if (viewModel.isFavorite) R.drawable.ic_favorite else R.drawable.ic_unfavorite)
        // The listener receives the inverse of the current state as the requested new favorite
        // value.
        favoriteImageView.setOnClickListener { onFavoriteRoomClickListener?.invoke(viewModel, !viewModel.isFavorite) }

        // At 90 or 270 degrees the flags are swapped across axes, e.g. rotation 90 with
        // mirrorX=true and mirrorY=false gives scaleX=-1, scaleY=1, while rotation 0 with the same
        // flags gives scaleX=1, scaleY=-1.
        val (baseMirrorY, baseMirrorX) = if ((viewModel.cwRotationDegrees == 90) || (viewModel.cwRotationDegrees == 270)) {
            viewModel.mirrorX to viewModel.mirrorY
        } else {
            viewModel.mirrorY to viewModel.mirrorX
        }
        cameraSnapshotImageView.scaleX = if (baseMirrorY) -1f else 1f
        cameraSnapshotImageView.scaleY = if (baseMirrorX) -1f else 1f

        // Holders are reused across items, so everything above is rebound each time, but the
        // snapshot is reloaded only when one of these four inputs changed.
        if (cameraSnapshotUri != viewModel.snapshotUri || cameraUsername != viewModel.username || cameraPassword != viewModel.password || cameraCWRotationDegrees != viewModel.cwRotationDegrees) {
        cameraSnapshotUri = viewModel.snapshotUri
        cameraUsername = viewModel.username
        cameraPassword = viewModel.password
        cameraCWRotationDegrees = viewModel.cwRotationDegrees
        // In RxJava, remove also disposes the removed item, so the previous item's load is
        // cancelled before the new one starts.
        compositeDisposable.remove(cameraSnapshotDisposable)
        val errorDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_cameras_error)!!

        // The Disposable is kept in the field and added to the shared composite, so the next
        // changed render can cancel it and the composite can clear it.
        cameraSnapshotDisposable = refreshableImageLoader.loadWithKey(
            target = cameraSnapshotImageView,
            cacheId = viewModel.id,
            key = viewModel.snapshotUri,
            errorDrawable = errorDrawable,
            drawableFunc = snapshotImageLoaderDrawableFunc,
            username = cameraUsername,
            password = cameraPassword,
            cwRotationDegrees = viewModel.cwRotationDegrees.toFloat(),
            imageQueryLoadStatusListener = cameraImageQueryLoadStatusListener,
            useUsecaseValue = true
        ).also { compositeDisposable.add(it) }
        }
        // The click callback receives only the camera id, not the view model.
        view.setOnClickListener { onCameraClickListener?.invoke(viewModel.id) }
    }

    companion object {
        val LAYOUT = R.layout.item_camera
    }
}
