/*
 * Declares the contract a media-player adapter offers its callers, with almost every member keyed
 * by an integer source id. Commands such as play, shuffle, navigation, selection, seeking, tuning
 * and status-message replies return Completable, so callers learn only whether each finished or
 * failed. State is exposed as per-source Flowable streams for menu and level state, busy flags,
 * elapsed time and user messages, while menu contents are fetched on demand through a Single. The
 * only members without a source id are the Sonos visibility stream and the command that reports
 * its change.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.AdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface MediaPlayerAdapterRepository {
    fun create(sourceId: Int): Completable
    fun playAll(sourceId: Int): Completable
    fun shuffle(sourceId: Int): Completable
    fun repeat(sourceId: Int): Completable
    fun advanced(sourceId: Int): Completable
    fun quickList(sourceId: Int): Completable
    fun backToTop(sourceId: Int): Completable
    fun back(sourceId: Int): Completable
    /**
     * Start and stop form a pair that both name the list item by the same integer index.
     */
    fun startHoldingListItem(sourceId: Int, item: Int): Completable
    fun stopHoldingListItem(sourceId: Int, item: Int): Completable
    fun select(sourceId: Int, item: Int): Completable
    fun seek(sourceId: Int, time: Int): Completable
    fun bandSelect(sourceId: Int, band: String): Completable
    fun directTune(sourceId: Int, band: String, frequency: String): Completable
    fun statusMsgResponse(sourceId: Int, buttonId: Int, userInput: String, state: Int, localExit: Boolean): Completable
    /**
     * Takes the same five parameters as statusMsgResponse, so callers choose between the two by
     * name rather than by signature.
     */
    fun statusMsgResponseMenu(sourceId: Int, buttonId: Int, userInput: String, state: Int, localExit: Boolean): Completable
    fun previousCategory(sourceId: Int): Completable
    fun nextCategory(sourceId: Int): Completable
    fun favorites(sourceId: Int): Completable
    fun addNowPlayingToFavorite(sourceId: Int): Completable

    fun listChanged(sourceId: Int): Flowable<ListChanged>
    fun nonSharedElapsedSec(sourceId: Int): Flowable<Int>
    fun elapsedSec(sourceId: Int): Flowable<Int>
    fun mediaPlayerState(sourceId: Int): Flowable<AdaptedMediaPlayerState>
    fun levelState(sourceId: Int): Flowable<LevelState>
    fun menuState(sourceId: Int): Flowable<MenuState>
    fun mediaPlayerBusy(sourceId: Int): Flowable<Boolean>
    fun menuBusy(sourceId: Int): Flowable<Boolean>
    fun levelCleared(sourceId: Int): Flowable<LevelItemCount>
    fun sonosDeeplinkUrl(sourceId: Int): Flowable<SonosDeepLinkUrl>
    fun userMessageWithType(sourceId: Int): Flowable<MediaUserMessageWithType>
    fun isBrowseAvailable(sourceId: Int): Flowable<Boolean>
    fun sonosIsVisible(): Flowable<Boolean>
    fun reportSonosVisibilityChange(isVisible: Boolean): Completable
    /**
     * Menu contents are not streamed: each call yields one list for the given index and count, and
     * a fresh call is needed to see later contents.
     */
    fun getData(sourceId: Int, index: Int, count: Int): Single<List<MenuItem>>
}
