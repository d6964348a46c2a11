/*
 * Binds one display row. render chooses the now-playing animation, the mute toggle, the subtitle
 * text and colour, and the source icon from the view model's playing, source and offline state,
 * and wires taps to MultipleDisplaysItemListener. Each source icon load returns a disposable that
 * is tracked in the shared CompositeDisposable, so a rebind cancels the previous load. During drag
 * reordering, onItemSelected and onItemClear raise and reset the row's elevation and switch the
 * listener's control accessibility off and on.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getDefaultDrawable
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.model.CurrentSource
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaysViewModel
import com.gardatix.phoenix.multipledisplays.util.MultipleDisplaysEditResources
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

class MultipleDisplaysListViewHolder(
        private val view: View,
        private val pyngImageLoader: ImageQueryLoader,
        private val compositeDisposable: CompositeDisposable,
        private val multipleDisplaysEditResources: MultipleDisplaysEditResources,
        internal val multipleDisplaysItemListener: MultipleDisplaysItemListener,
        private val commonTranslations: CommonTranslations,
        private val commonResources: CommonResources
) : RecyclerView.ViewHolder(view), ItemTouchHelperViewHolder {

    companion object {
        val LAYOUT_MULTIPLE_DISPLAYS = R.layout.item_multiple_displays
    }

    /**
     * Views are looked up on first access and cached for the holder's life. An id that is missing
     * from the layout, or that refers to another view type, fails at that first access.
     */
    private val displaySourceIcon: ImageView by lazy { view.findViewById(R.id.multipledisplays_sourceIconId) as ImageView }
    private val displaySourceTitleSubtitleView: TitleSubtitleView by lazy { view.findViewById(R.id.multipledisplays_titleSubtitle) as TitleSubtitleView }
    private val multipleDisplaysItemListLayout: ConstraintLayout by lazy { view.findViewById(R.id.multipledisplays_itemlistlayout) as ConstraintLayout }
    private val playAnimationButton: LottieAnimationView by lazy { view.findViewById(R.id.multipledisplays_playAnimation) as LottieAnimationView }
    private val toggleButton: ImageView by lazy { view.findViewById(R.id.multipledisplays_toggleMute) as ImageView }
    private val powerButton: ImageView by lazy { view.findViewById(R.id.multipledisplays_powerButton) as ImageView }

    /**
     * Starts out already disposed, so the first remove or dispose in the load methods does
     * nothing.
     */
    private var imageDisposable = Disposables.disposed()

    /**
     * Holds -1 until the first render, then the id of the bound view model.
     */
    var selectDisplayId = -1

    fun render(viewModel: MultipleDisplaysViewModel) {
        selectDisplayId = viewModel.id
        // The animation plays only when the display is playing from an active source. Otherwise
        // INVISIBLE keeps the view's space in the layout, so the row does not shift.
        if (viewModel.isPlaying && viewModel.currentSource != CurrentSource.NoActiveSource) {
            playAnimationButton.show()
            playAnimationButton.setAnimation(R.raw.anim_now_playing)
            playAnimationButton.playAnimation()
        } else {
            playAnimationButton.visibility = View.INVISIBLE
        }
        // The mute toggle shows only for an active source that is not playing, so at most one of
        // the toggle and the animation is visible. With no active source, both are hidden.
        val toggleIconVisible = !viewModel.isPlaying && viewModel.currentSource != CurrentSource.NoActiveSource
        toggleButton.show(toggleIconVisible)
        displaySourceTitleSubtitleView.setTitle(viewModel.displayName)
        if (viewModel.currentSource != CurrentSource.NoActiveSource) {
            // An offline display keeps its source icon, but its subtitle is replaced by the
            // offline text in red.
            if (viewModel.isOffline) {
                loadSourceImage(getSourceIcon(view.context, viewModel.sourceIconId), viewModel.sourceIconKey)
                displaySourceTitleSubtitleView.setSubtitle(commonTranslations.offline())
                displaySourceTitleSubtitleView.setSubtitleStyle(commonResources.textSubtitleRed())
            } else {
                loadSourceImage(getSourceIcon(view.context, viewModel.sourceIconId), viewModel.sourceIconKey)
                displaySourceTitleSubtitleView.setSubtitle(multipleDisplaysEditResources.joinWithSpace(viewModel.displaySource, commonTranslations.on()))
                displaySourceTitleSubtitleView.setSubtitleStyle(commonResources.textSubtitleGray())
            }
        } else {
            // With no active source there is no icon key, so loadSourceImage shows ic_video_off
            // rather than the default drawable passed in.
            displaySourceTitleSubtitleView.setSubtitle(multipleDisplaysEditResources.joinWithSpace(viewModel.displaySource, commonTranslations.off()))
            displaySourceTitleSubtitleView.setSubtitleStyle(commonResources.textSubtitleGray())
            loadSourceImage(getDefaultDrawable(view.context))
        }

        // Listeners are reset on every bind, so a recycled holder reports the id and state of its
        // current view model, not an earlier one.
        powerButton.setOnClickListener { multipleDisplaysItemListener.onPowerClick(viewModel.id, viewModel.isPoweredOn, viewModel.currentSource) }
        // Mute taps are forwarded only for VIDEO content with an active source; any other tap is
        // ignored.
        toggleButton.setOnClickListener { if(viewModel.type == MediaContentPart.VIDEO && viewModel.currentSource != CurrentSource.NoActiveSource) multipleDisplaysItemListener.onToggleMuteClick(viewModel.id) }
        view.setOnClickListener { multipleDisplaysItemListener.onTileClick(viewModel.id, viewModel.currentSource) }

        // Descriptions are built from the display name, for example "toggle_" plus the name, so
        // each row's buttons can be told apart.
        toggleButton.contentDescription = "toggle_" + viewModel.displayName
        powerButton.contentDescription = "power_button_" + viewModel.displayName
    }

    // Without an icon key the placeholder "video off" icon is shown instead of loading an image
    private fun loadSourceImage(defaultSourceIcon: Drawable, sourceIconKey: String? = null) {
        if (sourceIconKey != null) {
            loadSourceExternalIcon(sourceIconKey, defaultSourceIcon)
        } else {
            // Cancels any pending load so that it cannot later overwrite the placeholder on a
            // recycled row.
            imageDisposable.dispose()
            displaySourceIcon.setImageResource(R.drawable.ic_video_off)
        }
    }

    private fun loadSourceExternalIcon(sourceIconKey: String, defaultSourceIcon: Drawable) {
        // CompositeDisposable.remove also disposes the previous load, cancelling it when the
        // holder is rebound. The new load is then added, so clearing the shared container cancels
        // it too.
        compositeDisposable.remove(imageDisposable)
        imageDisposable = pyngImageLoader.loadWithKey(displaySourceIcon, sourceIconKey, defaultSourceIcon)
        compositeDisposable.add(imageDisposable)
    }

    /**
     * Runs when a drag starts: controls are turned off through the listener and the row is lifted
     * to the selected elevation.
     */
    override fun onItemSelected() {
        multipleDisplaysItemListener.setControlAccessibility(false)
        multipleDisplaysItemListLayout.animate().apply {
            multipleDisplaysItemListLayout.translationZ = multipleDisplaysEditResources.selectedItemElevation()
            start()
        }
    }

    /**
     * Undoes onItemSelected when the drag ends, turning the controls back on and resetting the
     * elevation.
     */
    override fun onItemClear() {
        multipleDisplaysItemListener.setControlAccessibility(true)
        multipleDisplaysItemListLayout.animate().apply {
            multipleDisplaysItemListLayout.translationZ = multipleDisplaysEditResources.resetSelectedItemElevation()
            start()
        }
    }
}
