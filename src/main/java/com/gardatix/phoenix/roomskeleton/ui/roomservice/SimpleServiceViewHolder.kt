/*
 * Binds one room-service tile in a RecyclerView from a SimpleServiceViewModel: render sets the
 * text or icon, title, subtitle, dots, alert icon, click handlers and cover art. A Lottie view
 * plays either a one-shot check or a looping spinner, and its start and stop callbacks drive
 * showAsExecuting, which swaps the icon and text for the animation. The view's activated flag
 * records the idle state and starts true in init. Cover art comes from ImageQueryLoader by remote
 * image id or from ImageLoader by URL, and a missing URL or a failed load falls back to
 * renderBlankCoverArt.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.LoadStatusListener
import com.gardatix.phoenix.SimpleAnimatorListener
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.scale
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoadStatusListener
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadErrorType
import com.gardatix.phoenix.imagestorelib.imageloader.LoadingStrategy
import com.gardatix.phoenix.roomskeleton.R
import com.gardatix.phoenix.roomskeleton.model.RoomTileStatus
import com.gardatix.phoenix.sceneslib.model.SceneCapability

import timber.log.Timber

class SimpleServiceViewHolder(
    private val view: View,
    private val imageLoader: ImageLoader,
    private val imageQueryLoader: ImageQueryLoader
) : RecyclerView.ViewHolder(view) {

    private val tileText: TextView by lazy { view.findViewById<TextView>(R.id.simplesystemtile_title) }
    /**
     * Resolves the same view id as tileIcon, so both properties refer to one ImageView.
     */
    private val icon: ImageView by lazy { view.findViewById<ImageView>(R.id.simplesystemtile_icon) }
    private val titleSubtitle: TitleSubtitleView by lazy { view.findViewById<TitleSubtitleView>(R.id.simplesystemtile_titleSubtitle) }
    private val more: View by lazy { view.findViewById<View>(R.id.simplesystemtile_dots) }
    private val alertIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.simplesystemtile_alertIcon) }

    internal val animationView: LottieAnimationView by lazy {
        view.findViewById<LottieAnimationView>(R.id.simplesystemtile_animationView)
    }

    private val tileIcon: ImageView by lazy {
        view.findViewById<ImageView>(R.id.simplesystemtile_icon)
    }

    private val coverArt: ImageView by lazy {
        view.findViewById<ImageView>(R.id.simplesystemtile_coverArt)
    }
    private val coverArtGroup: Group by lazy {
        view.findViewById<Group>(R.id.simplesystemtile_coverArtGroup)
    }

    /**
     * Resolved once, on first use, and used as the icon tint while cover art is shown.
     */
    private val colorWhite by lazy { ContextCompat.getColor(itemView.context, R.color.tile_text_white) }

    init {
        // Registered once per holder, so every start and stop of any composition on this view
        // toggles the executing look.
        animationView.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onStart(animation: Animator) {
                showAsExecuting()
            }

            override fun onStop(animation: Animator) {
                showAsExecuting(false)
            }
        })
        // Activated means idle, and showAsExecuting compares against it.
        view.isActivated = true
    }

    private fun showAsExecuting(isExecuting: Boolean = true) {
        // Proceeds only on a real change: start while activated, or stop while not. For example,
        // onStart on an idle tile clears activated, grows the tile to 1.03, shrinks icon and text
        // to 0 and shows the animation at 1; a second onStart then returns here.
        if (view.isActivated != isExecuting) {
            return
        }
        view.isActivated = !isExecuting
        view.scale(if (isExecuting) 1.03f else 1f)
        tileIcon.scale(if (isExecuting) 0f else 1f)
        tileText.scale(if (isExecuting) 0f else 1f)
        animationView.scale(if (isExecuting) 1f else 0f)
    }

    fun render(viewModel: SimpleServiceViewModel, roomServiceItemListener: RoomServiceItemListener
    ) {
        view.contentDescription = "room_service_${viewModel.name}"

        // Text, when present, replaces the icon; otherwise the icon resource is shown and the text
        // hidden.
        viewModel.iconText?.let {
            tileText.text = viewModel.iconText
            tileText.show()
            icon.hide()
        } ?: run {
            icon.setImageResource(viewModel.iconResId)
            tileText.hide()
            icon.show()
        }

        setAnimation(viewModel.tileSceneType)

        titleSubtitle.setTitle(viewModel.name)

        // A null status makes no subtitle call in this method.
        viewModel.status?.let {
            titleSubtitle.setPrioritizedSubtitle(viewModel.status)
        }

        titleSubtitle.setSubtitleStyle(viewModel.statusStyleRes)

        more.show(viewModel.areDotsVisible)

        more.contentDescription = "scene_tile_${viewModel.name}"

        // Listeners are set again on each bind so they capture the current view model of a
        // recycled holder.
        more.setOnClickListener {
            roomServiceItemListener.onDotsClick(viewModel.roomService)
        }

        viewModel.warningIconResId?.let {
            alertIcon.setImageResource(it)
            alertIcon.show()
        } ?: run {
            alertIcon.hide()
        }

        itemView.setOnClickListener {
            roomServiceItemListener.onTileClick(viewModel)
            // The listener is told first in every case; the check animation then plays only if
            // nothing is animating, feedback is wanted, and a capability is set other than
            // NAVIGATION.
            if (!animationView.isAnimating && viewModel.tileSceneType != TileSceneType.NO_FEEDBACK && viewModel.currentSceneCapability != null && viewModel.currentSceneCapability != SceneCapability.NAVIGATION) {
                animationView.playAnimation()
            }
        }

        // For recalling tiles, the model's flag starts or stops the looping spinner.
        if (viewModel.tileSceneType == TileSceneType.RECALLING) {
            toggleAnimation(viewModel.isRecalling)
        }

        // Cover art needs both a non-empty URL and a cache key. The white styling is applied
        // before the load starts, and a failed load restores the blank style.
        if (!viewModel.coverArtUrl.isNullOrEmpty() && viewModel.coverArtCacheKey != null) {
            renderCoverArt()

            // Remote connections load the cover art through the image store by its id
            if(viewModel.remoteImageId != 0 && !viewModel.isConnectionLocal) {
                // The image id is the key as a string. The tile's icon is the error drawable, and
                // the !! throws if that resource gives no drawable.
                imageQueryLoader.loadWithKey(
                    target = coverArt,
                    key = viewModel.remoteImageId.toString(),
                    errorDrawable = ContextCompat.getDrawable(view.context, viewModel.iconResId)!!,
                    imageQueryLoadStatusListener = object: ImageQueryLoadStatusListener {
                        override fun onFailure(loadErrorType: LoadErrorType) {
                            renderBlankCoverArt(viewModel)
                        }

                        override fun onSuccess() {
                            Timber.d("Image Load for ${viewModel.remoteImageId} was successful")
                        }
                    },
                    loadingStrategy = LoadingStrategy.REMOTE
                )
            } else {
                // Used for local connections, or when the remote image id is 0.
                imageLoader.loadWithLoadStatusListener(
                    coverArt,
                    viewModel.coverArtUrl,
                    object : LoadStatusListener() {
                        override fun onFailure() {
                            renderBlankCoverArt(viewModel)
                        }
                    },
                    viewModel.coverArtCacheKey
                )
            }
        } else {
            renderBlankCoverArt(viewModel)
        }
    }

    private fun setAnimation(tileSceneType: TileSceneType) {
        // A composition is chosen only while idle and only if none is loaded yet, so a recycled
        // holder keeps its first spinner or check even when rebound to a tile of another type.
        if (!animationView.isAnimating) {
            animationView.animation ?: run {
                animationView.setAnimation(
                        if (tileSceneType == TileSceneType.RECALLING) R.raw.spinner else R.raw.check_animation
                )
                animationView.loop(tileSceneType == TileSceneType.RECALLING)
            }
        }
    }

    private fun renderCoverArt() {
        // White icon tint and text styles keep the content readable over the image.
        icon.setColorFilter(colorWhite)
        titleSubtitle.setTitleStyle(R.style.TileTextH3White)
        titleSubtitle.setSubtitleStyle(R.style.TileTextSubtitleWhite)

        coverArtGroup.show()
    }

    internal fun renderBlankCoverArt(viewModel : SimpleServiceViewModel){
        icon.clearColorFilter()
        // Offline tiles dim the icon and text to 0.3 alpha and use the disabled title style; all
        // other statuses reset them to full opacity.
        if (viewModel.tileStatus == RoomTileStatus.OFFLINE) {
            icon.alpha = 0.3f
            tileText.alpha = 0.3f
            titleSubtitle.setTitleStyle(R.style.TextH3Disabled)
        } else {
            icon.alpha = 1f
            tileText.alpha = 1f
            titleSubtitle.setTitleStyle(R.style.TextH3)
        }
        titleSubtitle.setSubtitleStyle(viewModel.statusStyleRes)
        coverArtGroup.hide()
    }

    private fun toggleAnimation(isRecalling: Boolean) {
        // Cancels only while animating and plays only while idle, so repeated binds with the same
        // flag change nothing.
        if (!isRecalling) {
            if (animationView.isAnimating) {
                animationView.cancelAnimation()
            }
        } else {
            if (!animationView.isAnimating) {
                animationView.playAnimation()
            }
        }
    }

    companion object {
        /**
         * Layout inflated for rows bound by this holder.
         */
        val LAYOUT = R.layout.view_simple_system_tile
    }
}
