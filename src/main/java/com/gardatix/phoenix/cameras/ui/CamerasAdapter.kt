/*
 * Adapts a mixed list of camera, error-camera and group row models to RecyclerView rows for the
 * cameras screen. getItemViewType maps each model subclass to an ItemViewType id, and
 * onCreateViewHolder inflates the matching holder for that id. onBindViewHolder then casts the
 * holder back by model type and renders it with the stored listeners. Listeners and the shared
 * CompositeDisposable are injected through setters after construction, and the disposable must be
 * set before any camera row is created. List diffing is delegated to ListAdapter with
 * DiffUtilCallback.
 */
package com.gardatix.phoenix.cameras.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.disposables.CompositeDisposable

private const val NOT_MIRRORED = 1.0f
private const val MIRRORED = -1.0f

/**
 * isRoomGroupClickable decides which group layout is inflated and is also passed to each group
 * holder at bind time.
 */
class CamerasAdapter(
    private val layoutInflater: LayoutInflater,
    private val isRoomGroupClickable: Boolean,
    private val refreshableImageLoader: ImageQueryLoader,
    private val commonTranslations: CommonTranslations,
    private val cameraTranslations: CameraTranslations,
    private val resources: Resources
) : ListAdapter<CameraListViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    /**
     * Listener values are handed to holders at bind time, so a listener set later reaches a row
     * only when that row is next bound; a null listener is passed on as is.
     */
    private var onFavoriteCameraClickListener: ((cameraListViewModel: CameraListViewModel, isFavorite: Boolean) -> Unit)? =
        null
    private var onCameraClickListener: ((cameraId: Int) -> Unit)? = null
    private var onRoomGroupClickListener: ((room: GroupViewModel) -> Unit)? = null
    /**
     * lateinit: creating a camera holder before setCompositeDisposable throws
     * UninitializedPropertyAccessException, and every camera holder receives this same instance.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == ItemViewType.GROUP.id -> {
                val layout =
                    if (isRoomGroupClickable) GroupViewHolder.CLICKABLE_LAYOUT else GroupViewHolder.UNCLICKABLE_LAYOUT
                val view = layoutInflater.inflate(layout, parent, false)
                GroupViewHolder(view)
            }
            viewType == ItemViewType.CAMERA.id -> {
                val view = layoutInflater.inflate(CameraViewHolder.LAYOUT, parent, false)
                CameraViewHolder(
                    view,
                    refreshableImageLoader,
                    compositeDisposable,
                    commonTranslations,
                    cameraTranslations,
                    resources
                )
            }
            viewType == ItemViewType.ERROR.id -> {
                val view = layoutInflater.inflate(ErrorCameraViewHolder.LAYOUT, parent, false)
                ErrorCameraViewHolder(view)
            }
            else -> {
                // Reached for any id not produced by getItemViewType, which returns only the three
                // ItemViewType ids.
                throw IllegalArgumentException("Wrong view type -> $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked holder casts hold because getItemViewType and onCreateViewHolder pair each
        // model type with its own holder class.
        when (val item = getItem(position)) {
            is CameraViewModel -> (holder as CameraViewHolder).render(
                item,
                onFavoriteCameraClickListener,
                onCameraClickListener
            )
            is ErrorCameraViewModel -> (holder as ErrorCameraViewHolder).render(
                item,
                onFavoriteCameraClickListener,
                onCameraClickListener
            )
            is GroupViewModel -> (holder as GroupViewHolder).render(
                item,
                onRoomGroupClickListener,
                isRoomGroupClickable
            )
            else -> throw IllegalArgumentException("Wrong view holder type -> $holder")
        }
    }

    /**
     * CamerasFragment's SpanSizeLookup also calls this to give group rows their own span, so these
     * ids drive the grid layout too.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CameraViewModel -> ItemViewType.CAMERA.id
            is ErrorCameraViewModel -> ItemViewType.ERROR.id
            is GroupViewModel -> ItemViewType.GROUP.id
            else -> throw IllegalArgumentException(
                "Wrong item view type on position $position: ${getItem(position)}"
            )
        }
    }

    fun setOnFavoriteCameraClickListener(onFavoriteCameraClickListener: (cameraListViewModel: CameraListViewModel, isFavorite: Boolean) -> Unit) {
        this.onFavoriteCameraClickListener = onFavoriteCameraClickListener
    }

    /**
     * Call before the list is first shown; the fragment passes a fresh disposable per view so the
     * holders' subscriptions end in onDestroyView.
     */
    fun setCompositeDisposable(camerasAdapterCompositeDisposable: CompositeDisposable) {
        compositeDisposable = camerasAdapterCompositeDisposable
    }

    fun setOnCameraClickListener(onCameraClickListener: ((cameraId: Int) -> Unit)?) {
        this.onCameraClickListener = onCameraClickListener
    }

    fun setOnRoomGroupClickListener(onRoomGroupClickListener: ((room: GroupViewModel) -> Unit)?) {
        this.onRoomGroupClickListener = onRoomGroupClickListener
    }

    /**
     * Ids are the RecyclerView view-type keys and must stay distinct.
     */
    enum class ItemViewType(val id: Int) {
        CAMERA(0), GROUP(1), ERROR(2)
    }
}
