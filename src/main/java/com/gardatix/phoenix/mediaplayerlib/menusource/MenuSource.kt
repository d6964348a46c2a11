package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Contract for browsing a menu. User commands return Completable, which reports when the request
 * finishes or fails. Levels, readiness, busy state, cleared levels, list changes and status
 * messages arrive as Flowable streams. Item data is fetched in pages through getData, by start
 * index and count, rather than as one whole list.
 */
interface MenuSource {
    /**
     * Creates the menu source and starts the menu.
     */
    fun create(): Completable

    /**
     * All LevelState information.  This will report when we changed levels whether that is because
     * of a drill down or a jump back (Top, Back)
     */
    fun levelState(): Flowable<LevelState>

    /**
     * MenuState information.  This is simply indicating whether menu is ready to be used.
     */
    fun menuState(): Flowable<MenuState>

    /**
     * LevelCleared event.  This is published when a level is cleared
     */
    fun levelCleared(): Flowable<LevelItemCount>

    /**
     * MenuMessage published event.  This is published when the menu wants the app to respond with
     * certain information
     */
    fun statusMessage(): Flowable<StatusMessage>

    /**
     * Respond to a menu status message
     */
    fun statusMsgResponseMenu(id: Int, userInput: String, state: Int, localExit: Boolean): Completable

    /**
     * Whether the source is busy
     */
    fun busy(): Flowable<Boolean>

    /**
     * Whether the menu content has changed
     */
    fun listChanged(): Flowable<ListChanged>

    /**
     * Return the requested number of items starting at the requested index
     */
    fun getData(index: Int, count: Int): Single<List<MenuItem>>

    /**
     * User has selected a given menu item
     */
    fun select(item: Int): Completable

    /**
     * User has pressed and held a given menu item
     */
    fun pressAndHold(item: Int): Completable

    /**
     * User wants to go back in the menu
     */
    fun back(): Completable

    /**
     * User wants to go to the top of the menu
     */
    fun backToTop(): Completable

    /**
     * User has pressed the quick list button
     */
    fun quickList(): Completable

    /**
     * User has pressed the favorites button
     */
    fun favorites(): Completable

    /**
     * User has pressed the advanced button
     */
    fun advanced(): Completable

    /**
     * User has pressed the play all button
     */
    fun playAll(): Completable
}
