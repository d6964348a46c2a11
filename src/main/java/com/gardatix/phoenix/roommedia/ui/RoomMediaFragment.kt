/*
 * Hosts a room's media screens: a pager of screens, a bottom navigation bar, a header with room,
 * source and account text, and a mini now-playing control, all driven by a presenter built from
 * the fragment arguments. View events go to the presenter. The presenter pushes
 * `RoomMediaViewState` objects back through `render`, which rebuilds the screen list, pager,
 * header and mini player each time. Tab changes from the bottom bar go through
 * `navigationContext`, and its listener moves the pager and tells the presenter. `render` keeps a
 * copy of the last state so mini-player artwork is reloaded only when an image field changes. A
 * main-thread handler delays subtitle clearing so a status stays visible for at least 500 ms.
 */
package com.gardatix.phoenix.roommedia.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.SimpleOnPageChangedListener
import com.gardatix.phoenix.extensions.calculateXY
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.setSelectableItemBackground
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext
import com.gardatix.phoenix.roommedia.R
import com.gardatix.phoenix.roommedia.translations.RoomMediaResources
import kotlinx.android.synthetic.main.fragment_room_media.*
import kotlinx.android.synthetic.main.fragment_room_media.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Each call to `render` fully reapplies a state. Only `currentScreens`, the subtitle timestamp and
 * the last rendered state carry over from one call to the next.
 */
class RoomMediaFragment : BaseFragment<RoomMediaViewState>(), RoomMediaContract.View {

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val viewPresenter: RoomMediaContract.Presenter
        get() = presenter

    override val scopeName: String
        get() = "Room Media Scope"

    /**
     * Read on first use. The key must match the one written in `newInstance`, and `arguments!!`
     * throws if the fragment was created without arguments.
     */
    private val mediaId: NavigationMediaId  by lazy {
        arguments!!.getParcelableOrThrow("key_media_id") as NavigationMediaId
    }

    private val mediaType: MediaType  by lazy {
        arguments!!.getSerializableOrThrow("key_source_type") as MediaType
    }

    private lateinit var lastRoomMediaViewState: RoomMediaViewState

    /**
     * `newInstance` can store another start action, but after this method runs any later read of
     * the key returns NONE. That includes the lazy presenter if it is first resolved after this
     * point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments!!.putSerializable("key_start_action", RoomMediaContract.StartAction.NONE)
    }

    /**
     * Wall-clock time in ms when a non-null status was last shown. `setSubtitle` and
     * `setRoomNameSubtitle` measure the 500 ms hold from it.
     */
    private var subtitleShowTimestamp: Long = 0

    /**
     * Uses the main looper so delayed text changes run on the UI thread. Pending posts are dropped
     * at each subtitle update and in `onDestroyView`.
     */
    private val subtitleHandler = Handler(Looper.getMainLooper())

    /**
     * Resolved once from the retained scope with three parameters in order: media id, media type,
     * start action. Whichever call touches it first fixes the start action it sees.
     */
    val presenter: RoomMediaContract.Presenter by lazy {
        scopeRetainer.scope.get<RoomMediaContract.Presenter> {
            parametersOf(
                    mediaId,
                    mediaType,
                    arguments!!.getSerializableOrThrow("key_start_action")
            )
        }
    }

    private val navigationContext: TabNavigationContext by lazy {
        // Resolved from the retained scope of this fragment
        scopeRetainer.scope.get<TabNavigationContext>(named("Media tab navigation context"))
    }

    /**
     * Gets `childFragmentManager` so the adapter's pages are children of this fragment.
     */
    private val viewPagerAdapter: RoomMediaAdapter by lazy {
        // Resolved from the root scope rather than from the fragment scope
        getKoin().rootScope.get<RoomMediaAdapter>(parameters = { parametersOf(childFragmentManager) })
    }
    private val hasPopupWindow by lazy { resources.getBoolean(R.bool.hasPopupWindow) }
    private val isMobileLayout by lazy { resources.getBoolean(R.bool.isMobileLayout) }

    /**
     * A copy of the last rendered `mediaScreens`. A screen's index here is also its bottom
     * navigation item index and its pager page index, and the tab listeners rely on that match.
     */
    private val currentScreens: MutableList<MediaScreenType> = mutableListOf()

    private val imageLoader: ImageLoader by lazy {
        getKoin().rootScope.get<ImageLoader>()
    }

    private val imageQueryLoader: ImageQueryLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(named("MEDIA_IMAGE_LOADER"))
    }

    private val roomMediaResources: RoomMediaResources by lazy {
        getKoin().rootScope.get<RoomMediaResources>()
    }

    /**
     * Only wires listeners and the pager. Content arrives later through `render`.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        roommedia_pulley.setOnCollapsedListener { presenter.back() }
        roommedia_close.setOnClickListener { presenter.back() }
        roommedia_pulley.setHasRoundedCorners(false)
        roommedia_power.setOnClickListener { presenter.clearSource() }
        // Selecting an item does not move the pager directly. It asks `navigationContext` to
        // activate the screen, and the listener registered below does the actual switch.
        roommedia_bottomNavigation.setOnItemSelectedListener {
            navigationContext.setActiveTab(currentScreens[it])
        }

        // Registered under this fragment's `hashCode`. When a tab becomes active, the screen is
        // mapped back to its index, and that one index drives the bottom bar, the pager (without
        // animation) and the presenter's current screen.
        navigationContext.setActiveTabListener(hashCode()) {
            val indexPosition = currentScreens.indexOf(it)
            presenter.logEventForTab(currentScreens[indexPosition])

            roommedia_bottomNavigation.setSelectedItem(indexPosition)
            roommedia_contentViewPager.setCurrentItem(indexPosition, false)
            presenter.setCurrentScreen(currentScreens[indexPosition])
        }

        roommedia_volumeControlView.forMediaId(mediaId)
        roommedia_volumeControlView.forScreenOrigin(ScreenOrigin.SOURCE_DETAILS)
        roommedia_contentViewPager.apply {
            setAdapter(viewPagerAdapter)
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate nearby screens.
            offscreenPageLimit = 3
        }

        roommedia_sleepTimer.setOnClickListener {
            it.hideKeyboard()
            presenter.openSleepTimer()
        }
        // Fires for swipes and for programmatic `setCurrentItem` calls, so the adapter always
        // knows the visible position.
        roommedia_contentViewPager.addOnPageChangeListener(object : SimpleOnPageChangedListener() {
            override fun onPageSelected(position: Int) {
                viewPagerAdapter.setCurrentScreen(position)
            }
        })

        // When the popup window resource flag is set, the button's position and width go to the
        // presenter along with a fixed number. Otherwise the presenter is asked with no
        // coordinates.
        roommedia_display.setOnClickListener {
            if (hasPopupWindow) {
                presenter.showDisplaySettings(roommedia_display.x.toInt(), roommedia_display.y.toInt(), roommedia_display.width, 1194603889)
            } else {
                presenter.showDisplaySettings()
            }
        }
        // Coordinates measured by `calculateXY` are published with the same fixed number used by
        // the click handler above.
        roommedia_display.calculateXY { x, y ->
            presenter.publishViewCoordinate(x, y, 1194603889)
        }

        // Jumps straight to the playing screen without going through `navigationContext`. If the
        // screen is absent nothing happens. If it appears more than once, every match is applied
        // and the last index wins.
        roommedia_nowPlayingMiniControl.setOnClickListener{
            for((index, screen) in currentScreens.withIndex()) {
                if(screen == MediaScreenType.MEDIA_PLAYER_PLAYING){
                    Timber.i("Navigating to menu from mini player")
                    presenter.logEventForTab(MediaScreenType.MEDIA_PLAYER_PLAYING)
                    roommedia_bottomNavigation.setSelectedItem(index)
                    roommedia_contentViewPager.setCurrentItem(index, false)
                    presenter.setCurrentScreen(MediaScreenType.MEDIA_PLAYER_PLAYING)
                }
            }
        }
    }

     /**
      * Runs on every state. The screen list is replaced first, so the pager and tab indexes below
      * refer to the new screens.
      */
     override fun render(viewState: RoomMediaViewState) {
        currentScreens.clear()
        currentScreens.addAll(viewState.mediaScreens)

        viewPagerAdapter.setScreens(viewState.mediaScreens, viewState.navigationMediaId, mediaType)
        // Keeps the pager on the tab the bottom bar already shows, even after the adapter's
        // screens change.
        roommedia_contentViewPager.setCurrentItem(roommedia_bottomNavigation.selectedItemIndex, false)

        setSourceSelectionDropDown(viewState.enableMediaSourceSelection, viewState.dropDownRes)

        // The menu, selected tab and primary screen are reset only when `take()` returns a value.
        // Other renders leave the user's tab choice alone.
        if (viewState.activeSourceChanged.take() != null) {
            viewState.menuRes?.let { roommedia_bottomNavigation.setMenu(it) }
            roommedia_bottomNavigation.setSelectedItem(viewState.primaryMediaScreenIndex)
            viewState.primaryMediaScreen?.let {
                navigationContext.setPrimaryScreenType(it, true)
                presenter.setCurrentScreen(it)
            }
            roommedia_contentViewPager.setCurrentItem(viewState.primaryMediaScreenIndex, false)
        }

        // With a non-blank subtitle, the title shows that subtitle and the room name moves to
        // `sourceSubtitle`. Otherwise the title shows the room name, on two lines when there is no
        // status and on one line when a status takes the line below.
        if (!viewState.subtitle.isNullOrBlank()) {
            roommedia_title.text = viewState.subtitle
            roommedia_subtitle.setTextAppearanceCompat(viewState.statusStyleRes)
            setRoomNameSubtitle(viewState.roomName, viewState.status)
        } else {
            roommedia_title.maxLines = if (viewState.status.isNullOrBlank()) 2 else 1
            roommedia_subtitle.setTextAppearanceCompat(viewState.statusStyleRes)
            roommedia_title.text = viewState.roomName
            setSubtitle(viewState.status)
        }
        roommedia_sourceName.text = viewState.sourceName

        roommedia_display.show(viewState.shouldShowDisplaySettings)
        // There are three header layouts: audio with an account name; audio on the mobile layout
        // without one; everything else. The branches swap the base views to INVISIBLE and show the
        // `nax` views in their place.
        if (mediaType == MediaType.AUDIO && !viewState.accountName.isBlank()) {
            // We are hiding/displaying subtitle and sourceName based on the layout design.
            roommedia_account_identifier_container.show()
            roommedia_title.setVisibility(View.INVISIBLE)
            if (isMobileLayout) {
                roommedia_sourceName.setVisibility(View.INVISIBLE)
                roommedia_sourceName_nax.show()
                roommedia_sourceName_nax.text = viewState.sourceName
                setRoomNameSubtitle(viewState.roomName, viewState.status)
                setSourceSelectionDropDownNAX(viewState.enableMediaSourceSelection, viewState.dropDownRes)
            } else {
                roommedia_subtitle.setVisibility(View.INVISIBLE)
                roommedia_subtitle_nax.show()
                roommedia_subtitle_nax.text = viewState.roomName
            }
            roommedia_account_identifier_container.setOnClickListener {
                it.hideKeyboard()
                presenter.showAccountSelection()
            }
            roommedia_account_identifier_container.roommedia_title_account_name.setTitle(viewState.accountName)
            roommedia_account_identifier_container.roommedia_title_account_name.setSubtitle(viewState.accountStatus)

        } else if (mediaType == MediaType.AUDIO && isMobileLayout) {
            roommedia_account_identifier_container.hide()
            roommedia_title.setVisibility(View.INVISIBLE)
            roommedia_sourceName.setVisibility(View.INVISIBLE)
            roommedia_sourceName_nax.show()
            roommedia_sourceName_nax.text = viewState.sourceName
            setRoomNameSubtitle(viewState.roomName, viewState.status)
            setSourceSelectionDropDownNAX(viewState.enableMediaSourceSelection, viewState.dropDownRes)
        } else {
            roommedia_account_identifier_container.hide()
            roommedia_subtitle.setVisibility(View.INVISIBLE)
            roommedia_subtitle_nax?.show()
            roommedia_subtitle_nax?.text = viewState.roomName
        }
        val playerReady = !viewState.isPlayerBusy
        var isMiniControlShow: Boolean
        // If showing the control throws, `isMiniControlShow` stays false, so the branch below
        // clears the artwork and hides the control.
        try {
            isMiniControlShow = viewState.currentMediaScreen == MediaScreenType.BROWSE
            roommedia_nowPlayingMiniControl.show(isMiniControlShow)
        } catch (e: Exception) {
            isMiniControlShow = false
        }

        if(isMiniControlShow) {
            // A remote id of 0 or a local connection uses `imageUrl`. Otherwise the remote id is
            // the query key: for example, id 42 over a non-local connection calls
            // `loadWithKey("42")`.
            if ((viewState.remoteImageId == 0) || viewState.isConnectionLocal) {
                if (localImageStateHasChanged(viewState)) {
                    viewState.imageUrl?.let {
                        if(it.isNotBlank()) {
                            // With a non-blank `imageKey`, the key is passed as the cache key and
                            // a missing `imageRes` falls back to the music-note drawable. Without
                            // a key, `imageRes ?: -1` is passed instead.
                            if(viewState.imageKey.isNotBlank()){
                                imageLoader.loadImageWithSquareCorners(
                                    target = roommedia_nowPlayingMiniControl_imageView,
                                    url = it,
                                    placeholder = getSourceIcon(context!!, viewState.imageRes ?: R.drawable.ic_music_note_black),
                                    cacheKey = viewState.imageKey
                                )
                            } else {
                                imageLoader.loadImageWithSquareCorners(
                                    target = roommedia_nowPlayingMiniControl_imageView,
                                    url = it,
                                    placeholder = getSourceIcon(context!!, viewState.imageRes ?: -1)
                                )
                            }
                        } else {
                            // A blank URL shows the source icon instead. A null URL takes the same
                            // path through the `?:` below.
                            renderSourceIcon(viewState.imageRes)
                        }
                    } ?: renderSourceIcon(viewState.imageRes)
                }
            } else {
                // This check omits `imageUrl` and `imageKey` because the remote load uses only the
                // id.
                if (remoteImageStateHasChanged(viewState)) {
                    imageQueryLoader.loadWithKey(
                        target = roommedia_nowPlayingMiniControl_imageView,
                        key = viewState.remoteImageId.toString(),
                        errorDrawable = getSourceIcon(
                            context!!, viewState.imageRes ?: -1
                        )
                    )
                }
            }
        }else{
            // Clears any in-flight or shown artwork so a hidden control does not keep stale
            // images.
            imageLoader.clear(roommedia_nowPlayingMiniControl_imageView)
            roommedia_nowPlayingMiniControl.hide()
        }
        roommedia_nowPlayingMiniControl_title.text = viewState.title
        roommedia_nowPlayingMiniControl_playPauseButton.setImageResource(getPlayIcon(viewState.playButtonCommand))
        // The listener captures this state's command. Each render replaces it, so a click always
        // sends the most recently rendered command.
        roommedia_nowPlayingMiniControl_playPauseButton.setOnClickListener {
            presenter.sendMediaCommand(viewState.playButtonCommand)
        }
        roommedia_nowPlayingMiniControl_nextButton.setImageResource(getNextButton(viewState.nextButtonCommand))
        roommedia_nowPlayingMiniControl_nextButton.setOnClickListener {
            presenter.sendMediaCommand(viewState.nextButtonCommand)
        }

        // Disable touch events on UI elements that shouldn't be touchable when playerBusy == true
        roommedia_nowPlayingMiniControl_nextButton.enable(playerReady && viewState.isNextAvailable)
        roommedia_nowPlayingMiniControl_playPauseButton.enable(playerReady && viewState.playButtonAvailable)
        roommedia_nowPlayingMiniControl.enable(playerReady)

        // The saved copy is the baseline for the two image-change checks on the next render.
        lastRoomMediaViewState = viewState.copy()
    }

    /**
     * Does nothing when `imageRes` is null, so the previously shown image stays.
     */
    private fun renderSourceIcon(imageRes: Int?) = let {
        imageRes?.let {
            roommedia_nowPlayingMiniControl_imageView.setImageDrawable(getSourceIcon(roommedia_nowPlayingMiniControl_imageView.context, it))
        }
    }

    /**
     * Same as `setSourceSelectionDropDown`, but for the `nax` source name view used by the mobile
     * audio layouts.
     */
    private fun setSourceSelectionDropDownNAX(enableMediaSourceSelection: Boolean, dropDownRes: Int) {
        roommedia_sourceName_nax.setOnClickListener {
            it.hideKeyboard()
            presenter.showSourceSelection()
        }
        enableDropDownClick(enableMediaSourceSelection, roommedia_sourceName_nax, dropDownRes)
    }


    /**
     * Only STOP, PAUSE and PLAY_PAUSE get their own icons. PLAY and every other command show the
     * play icon.
     */
    private fun getPlayIcon(command: MediaSourceCommand) : Int{
        return when(command){
            MediaSourceCommand.STOP -> roomMediaResources.stopButton()
            MediaSourceCommand.PAUSE -> roomMediaResources.pauseButton()
            MediaSourceCommand.PLAY_PAUSE -> roomMediaResources.playPauseButton()
            else -> roomMediaResources.playButton()
        }
    }

    /**
     * Only NEXT_TUNER_PRESET changes the icon. Every other command, including NEXT_TRACK, shows
     * the next-track icon.
     */
    private fun getNextButton(command: MediaSourceCommand) : Int{
        return when(command){
            MediaSourceCommand.NEXT_TRACK -> roomMediaResources.nextTrack()
            MediaSourceCommand.NEXT_TUNER_PRESET -> roomMediaResources.nextTunerPreset()
            else -> roomMediaResources.nextTrack()
        }
    }

    private fun setSourceSelectionDropDown(enableMediaSourceSelection: Boolean, dropDownRes: Int) {
        roommedia_sourceName.setOnClickListener {
            it.hideKeyboard()
            presenter.showSourceSelection()
        }
        enableDropDownClick(enableMediaSourceSelection, roommedia_sourceName, dropDownRes)
    }

    /**
     * Must run after `setOnClickListener`, because setting a listener makes the view clickable
     * again. The `isClickable` value set here is what actually turns clicks on or off.
     */
    private fun enableDropDownClick(
            enable: Boolean,
            view: TextView,
            @DrawableRes dropDownIcon: Int
    ) {
        // When enabled, the view gets a selectable background and an end-side drop-down icon. When
        // disabled, the background and all compound drawables are removed.
        if (enable) {
            view.isClickable = true
            view.setSelectableItemBackground()
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, dropDownIcon, 0)
        } else {
            view.isClickable = false
            view.setBackgroundResource(0)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Returns whatever `undoTab` reports, so the caller can tell whether a tab step was undone.
     */
    override fun back(): Boolean {
        return navigationContext.undoTab()
    }

    /**
     * A non-null status shows at once and cancels any pending clear. An empty string counts as
     * non-null. A clear is delayed so the status lasts 500 ms: shown at t=1000 and cleared at
     * t=1200, the 200 ms elapsed leaves a post of 300 ms, so it clears at t=1500.
     */
    private fun setSubtitle(subtitle: String?) {
        subtitleHandler.removeCallbacksAndMessages(null)
        if (subtitle != null) {
            subtitleShowTimestamp = System.currentTimeMillis()
            roommedia_subtitle.text = subtitle
        } else {
            // Keep a subtitle visible for at least 500 ms before clearing it
            val timeSinceLastShow = System.currentTimeMillis() - subtitleShowTimestamp
            if (timeSinceLastShow < 500L) {
                subtitleHandler.postDelayed({ roommedia_subtitle.text = null }, 500L - timeSinceLastShow)
            } else {
                roommedia_subtitle.text = null
            }
        }
    }

    /**
     * Works like `setSubtitle`, but a present status hides `sourceSubtitle`. After the same 500 ms
     * hold, clearing the status shows the room name in `sourceSubtitle`.
     */
    private fun setRoomNameSubtitle(roomName:String?, subtitle: String?) {
        subtitleHandler.removeCallbacksAndMessages(null)
        if (subtitle != null) {
            subtitleShowTimestamp = System.currentTimeMillis()
            roommedia_subtitle.text = subtitle
            roommedia_sourceSubtitle.hide()
        } else {
            // Keep a subtitle visible for at least 500 ms before showing the room name
            val timeSinceLastShow = System.currentTimeMillis() - subtitleShowTimestamp
            if (timeSinceLastShow < 500L) {
                subtitleHandler.postDelayed({ roommedia_subtitle.text = null
                    roommedia_sourceSubtitle.show()
                    roommedia_sourceSubtitle.text = roomName
                }, 500L - timeSinceLastShow)
            } else {
                roommedia_subtitle.text = null
                roommedia_sourceSubtitle.show()
                roommedia_sourceSubtitle.text = roomName
            }
        }
    }

    /**
     * Always true on the first render because the saved state is not yet initialized. After that,
     * any change to the remote id, connection type, URL, key, current screen or image resource
     * triggers a reload.
     */
    private fun localImageStateHasChanged(viewState: RoomMediaViewState) =
        !::lastRoomMediaViewState.isInitialized || lastRoomMediaViewState.remoteImageId != viewState.remoteImageId ||
                lastRoomMediaViewState.isConnectionLocal != viewState.isConnectionLocal ||
                lastRoomMediaViewState.imageUrl != viewState.imageUrl ||
                lastRoomMediaViewState.imageKey != viewState.imageKey ||
                lastRoomMediaViewState.currentMediaScreen != viewState.currentMediaScreen ||
                lastRoomMediaViewState.imageRes != viewState.imageRes

    private fun remoteImageStateHasChanged(viewState: RoomMediaViewState) =
        !::lastRoomMediaViewState.isInitialized || lastRoomMediaViewState.remoteImageId != viewState.remoteImageId ||
                lastRoomMediaViewState.isConnectionLocal != viewState.isConnectionLocal ||
                lastRoomMediaViewState.currentMediaScreen != viewState.currentMediaScreen ||
                lastRoomMediaViewState.imageRes != viewState.imageRes

    /**
     * Drops pending subtitle posts and clears the image target before the views go away, so
     * delayed lambdas and loads do not touch destroyed views.
     */
    override fun onDestroyView() {
        subtitleHandler.removeCallbacksAndMessages(null)
        imageLoader.clear(roommedia_nowPlayingMiniControl_imageView)
        super.onDestroyView()
    }

    companion object {
        const val TAG = "RoomMediaFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_room_media

        /**
         * Writes the three argument keys read by the lazy properties and the presenter. The start
         * action defaults to NONE.
         */
        fun newInstance(
                mediaId: NavigationMediaId,
                mediaType: com.gardatix.phoenix.mediacompositelib.model.MediaType,
                startAction: RoomMediaContract.StartAction = RoomMediaContract.StartAction.NONE
        ): Fragment = RoomMediaFragment().apply {

            arguments = Bundle().apply {
                putParcelable("key_media_id", mediaId)
                putSerializable("key_source_type", mediaType)
                putSerializable("key_start_action", startAction)
            }
        }

    }
}
