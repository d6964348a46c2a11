package com.gardatix.phoenix.mediaplayerbrowse.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction

/**
 * Pairs the browse screen's view with a presenter that renders MediaPlayerBrowseViewState.
 */
interface MediaPlayerBrowseContract {
    /**
     * The view declares nothing beyond BaseView, so screen state reaches it only through the
     * presenter's view state.
     */
    interface View : BaseView
    /**
     * Menu items are addressed by their index in the MediaList.
     */
    interface Presenter : ViewPresenter<View, MediaPlayerBrowseViewState> {
        /**
         * Method is called when user clicks on specified [index] of MediaList item.
         */
        fun selectMenuItem(index: Int)

        /**
         * Method is called when user starts to hold specified [index] of MediaList item.
         */
        fun startHoldingMenuItem(index: Int)

        /**
         * Method is called when user stops to hold specified [index] of MediaList item.
         */
        fun stopHoldingMenuItem(index: Int)

        /**
         * Method is called when user requests to load more items in MediaList.
         */
        fun loadMoreItems(itemCount: Int)

        /**
         * Method is called when user requests to execute [listFunction].
         */
        fun executeListFunction(listFunction: ListFunction)
    }
}
