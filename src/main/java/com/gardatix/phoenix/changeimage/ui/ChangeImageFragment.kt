/*
 * Shows an image in a cropping view, sends the cropped bitmap to the presenter, and renders upload
 * progress and a connection warning from the view state. newInstance packs the image key, source
 * type, square flag and a pick flag into the arguments. The presenter is built lazily from those
 * arguments through the scope, so the arguments must be set before the presenter is first used.
 * Setup that depends on layout waits for a view post, because the crop viewport size is read
 * there.
 */
package com.gardatix.phoenix.changeimage.ui

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gardatix.phoenix.changeimage.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType

import kotlinx.android.synthetic.main.fragment_change_image.view.*

import org.koin.core.parameter.parametersOf

private const val KEY_IMAGE = "key_image"

private const val KEY_IMAGE_SOURCE = "key_image_source"

private const val KEY_SHOULD_PICK_IMAGE = "key_should_pick_image"

private const val KEY_SQUARE_IMAGE = "key_square_image"

/**
 * Passed to setViewportRatio on the crop view, chosen by the square flag.
 */
private const val REGULAR_VIEWPORT_RATIO = 4f

private const val SQUARE_VIEWPORT_RATIO = 1f

class ChangeImageFragment : BaseFragment<ChangeImageViewState>(), ChangeImageContract.View {

    /**
     * arguments!! throws if the fragment was created without arguments; newInstance always sets
     * them.
     */
    private val presenter: ChangeImageContract.Presenter by lazy {
        scopeRetainer.scope.get<ChangeImageContract.Presenter>(parameters = {
            parametersOf(
                arguments!!.getStringOrThrow(KEY_IMAGE)!!,
                arguments!!.getSerializableOrThrow(KEY_IMAGE_SOURCE) as LocalImageSourceType,
                arguments!!.getBooleanOrThrow(KEY_SHOULD_PICK_IMAGE)
            )
        })
    }

    private val isSquareImage by lazy {
        arguments!!.getBooleanOrThrow(KEY_SQUARE_IMAGE)
    }

    /**
     * Holds the last model handed to Glide, so render can skip reloading the same image on every
     * state change.
     */
    private var loadedImage: Any? = null

    override fun getViewPresenter() = presenter

    override fun getScopeName() = "Image cropper view scope"

    override fun getLayoutResource() = LAYOUT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments persist with the fragment, so once this runs, any later read of the
        // pick flag, including after the fragment is recreated, sees false.
        arguments!!.putBoolean(KEY_SHOULD_PICK_IMAGE, false)
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        super.initialiseView(view, savedInstanceState)
        // Reset whenever the view is rebuilt, so the first render loads the image into the new
        // crop view.
        loadedImage = null

        //Initialise these things after layout is ready
        view.post {
            view.imagecropper_cancel.setOnClickListener { presenter.back() }
            view.imagecropper_choose.setOnClickListener {
                // crop() may return null; in that case nothing is sent to the presenter.
                view.crop_view.crop()?.let { bitmap ->
                    presenter.setNewImage(
                        bitmap
                    )
                }
            }

            view.crop_view.setViewportRatio(
                when (isSquareImage) {
                    true -> SQUARE_VIEWPORT_RATIO
                    false -> REGULAR_VIEWPORT_RATIO
                }
            )

            //Size the transparent area of the overlay from the cropper viewport
            view.crop_view_transparent_overlay.setTransparentRectDimens(
                view.crop_view.viewportWidth,
                when (isSquareImage) {
                    true -> view.crop_view.viewportHeight / REGULAR_VIEWPORT_RATIO.toInt()
                    else -> view.crop_view.viewportHeight
                }
            )

            //show square bounds on square crop
            view.crop_view_square_bounds?.show(isSquareImage)

            //resize square bounds for square crop
            if (isSquareImage) {
                // Matches the square bounds to the crop viewport size and reassigns layoutParams
                // so the new size is applied.
                view.crop_view_square_bounds.run {
                    layoutParams.apply {
                        height = view.crop_view.viewportHeight
                        width = view.crop_view.viewportWidth
                    }.also { view.crop_view_square_bounds.layoutParams = it }
                }
            }
        }
    }

    override fun render(viewState: ChangeImageViewState) {
        view?.apply {
            // The comparison uses equals, so a new state carrying an equal image model skips the
            // reload.
            if (loadedImage != viewState.selectedImage) {
                loadedImage = viewState.selectedImage
                // Memory and disk caches are bypassed, so a model whose contents changed at the
                // same location is loaded afresh instead of from cache.
                Glide.with(this).asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(viewState.selectedImage)
                    .into(crop_view)
            }

            // The safe call lets layouts that lack the spinner group render without error.
            upload_spinner_group?.show(viewState.isUploading)

            imagecropper_cellular_warning.show(viewState.shouldShowConnectionWarning)
        }
    }

    companion object {
        val TAG: String = "ChangeImageFragment"
        val LAYOUT = R.layout.fragment_change_image

        fun newInstance(
            imageKey: String,
            imageSourceType: LocalImageSourceType,
            squareImage: Boolean
        ): ChangeImageFragment {
            return ChangeImageFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_IMAGE, imageKey)
                    putSerializable(KEY_IMAGE_SOURCE, imageSourceType)
                    putBoolean(KEY_SQUARE_IMAGE, squareImage)
                    putBoolean(KEY_SHOULD_PICK_IMAGE, true)
                }
            }
        }
    }
}
