/*
 * Supplies the pages of a room's media pager, with one fragment for each screen type passed to
 * setScreens. Each screen type maps to a factory that builds its fragment from the navigation
 * media id and the media type. setScreens replaces the whole list with new fragments and new ids.
 * Because getItemPosition reports every old item as gone, the pager then tears all of them down.
 * Fragments dropped this way are collected in destroyItem and removed from the fragment manager in
 * finishUpdate, so they do not stay there detached.
 */
package com.gardatix.phoenix.roommedia.ui

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.gardatix.phoenix.customdevice.ui.media.MediaCustomDeviceFragment
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediacompositelib.model.MediaType.AUDIO
import com.gardatix.phoenix.mediacompositelib.model.MediaType.VIDEO
import com.gardatix.phoenix.mediaplayer.ui.MediaPlayerFragment
import com.gardatix.phoenix.mediaplayerbrowse.ui.MediaPlayerBrowseFragment
import com.gardatix.phoenix.mediamore.ui.MediaMoreFragment
import com.gardatix.phoenix.multiroom.ui.MultiRoomFragment
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType
import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType.*
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.remotekeypad.ui.RemoteKeypadFragment
import com.gardatix.phoenix.remotes.ui.RemotesFragment
import com.gardatix.phoenix.tvpresetsfavorites.ui.MediaTvFavoritesFragment
import com.gardatix.phoenix.uncontrolledsource.ui.UncontrolledSourceFragment

import java.util.UUID

class RoomMediaAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * Holds one factory per screen type. A type with no entry gets a plain empty Fragment in
     * setScreens. Some factories ignore the media id or the media type.
     */
    private val screenSuppliers = mapOf<
            MediaScreenType,
            ((NavigationMediaId, MediaType) -> Fragment)>(
        MEDIA_PLAYER_PLAYING to { mediaId, _ -> MediaPlayerFragment.withMediaId(mediaId) },
        UNCONTROLLED_AUDIO_PLAYING to { _, _ -> UncontrolledSourceFragment.withMediaType(AUDIO) },
        UNCONTROLLED_VIDEO_PLAYING to { _, _ -> UncontrolledSourceFragment.withMediaType(VIDEO) },
        BROWSE to { mediaId, _ -> MediaPlayerBrowseFragment.withMediaId(mediaId) },
        MULTI_ROOM to { mediaId, _ -> MultiRoomFragment.withMediaId(mediaId) },
        REMOTE to RemotesFragment.Companion::withMediaIdAndType,
        MORE to MediaMoreFragment.Companion::withMediaIdAndType,
        KEYPAD to RemoteKeypadFragment.Companion::withMediaIdAndType,
        FAVORITES to MediaTvFavoritesFragment.Companion::withMediaIdAndType,
        CUSTOM to MediaCustomDeviceFragment.Companion::withMediaIdAndType
    )

    /**
     * Stays null until the first setScreens call, and is read only to detect unchanged input.
     */
    private var navigationMediaId: NavigationMediaId? = null
    private val screens = mutableListOf<ScreenData>()
    /**
     * Holds fragments the pager destroyed that no longer belong to any screen. It is filled in
     * destroyItem and emptied in finishUpdate.
     */
    private val orphanedFragments = mutableListOf<Fragment>()

    fun setScreens(
        mediaScreens: List<MediaScreenType>,
        navigationMediaId: NavigationMediaId,
        mediaType: MediaType
    ) {
        val newScreens = screens.map { it.screenType }
        // Only the screen type list and the media id are compared, so a change in mediaType alone
        // does not rebuild the screens.
        if (newScreens == mediaScreens && this.navigationMediaId == navigationMediaId) {
            return
        }

        this.navigationMediaId = navigationMediaId
        screens.clear()
        // Every call that gets past the check builds new fragments, even for screen types that
        // were already shown.
        screens.addAll(mediaScreens.map {
            // The id is a random UUID's 32-bit hash widened to Long. Each rebuild therefore gives
            // ids the pager has not used in its fragment tags, so it calls getItem for the new
            // fragments instead of reattaching old ones.
            ScreenData(
                screenType = it,
                fragment = screenSuppliers[it]?.invoke(navigationMediaId, mediaType) ?: Fragment(),
                id = UUID.randomUUID().hashCode().toLong()
            )
        })
        notifyDataSetChanged()
    }

    fun setCurrentScreen(position: Int) {
        // Only the fragment at the given position gets a true hint, and an out-of-range position
        // clears every hint.
        screens.forEachIndexed { index, screenData ->
            screenData.fragment.userVisibleHint = position == index
        }
    }

    override fun getItemId(position: Int): Long {
        return screens[position].id
    }

    override fun getItemPosition(any: Any): Int {
        // Returning POSITION_NONE for every item makes notifyDataSetChanged destroy and recreate
        // all pages, which the fresh ids from setScreens depend on.
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        super.destroyItem(container, position, any)
        // This is an identity check. Fragments still in screens are only detached by the
        // superclass and can be reattached, while fragments from a replaced list are queued for
        // removal.
        if (screens.none { it.fragment === any }) {
            orphanedFragments.add(any as Fragment)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // The superclass commits its pending detach transaction first, so the removal runs in a
        // separate transaction.
        super.finishUpdate(container)
        if (orphanedFragments.isNotEmpty()) {
            val transaction = fragmentManager.beginTransaction()
            orphanedFragments.forEach { transaction.remove(it) }
            orphanedFragments.clear()
            // This commit runs at once and still goes through if the manager's state has already
            // been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun getItem(position: Int): Fragment {
        return screens[position].fragment
    }

    override fun getCount(): Int {
        return screens.size
    }

    class ScreenData(val screenType: MediaScreenType, val fragment: Fragment, val id: Long)
}
