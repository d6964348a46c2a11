package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcFindResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcGetDataResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcLevel
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMaxReqItems
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMenuStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * RPC view of a media menu. Property reads return Single, commands return Completable, and each
 * event has register and deregister calls that take a handle string, plus a Flowable that carries
 * the event's payload.
 */
interface IMenu {
    companion object {
        // Property
        const val PROPERTY_BUSY = "Busy"
        /**
         * Each property name is the getter name below without its "get" prefix, so renaming one
         * means renaming the other.
         */
        const val PROPERTY_IS_MENU_AVAILABLE = "IsMenuAvailable"
        const val PROPERTY_ITEM_CNT = "ItemCnt"
        const val PROPERTY_LEVEL = "Level"
        const val PROPERTY_LIST_SPECIFIC_FUNCTIONS = "ListSpecificFunctions"
        const val PROPERTY_MAX_REQ_ITEMS = "MaxReqItems"
        const val PROPERTY_STATUS_MSG_MENU = "StatusMsgMenu"
        const val PROPERTY_SUBTITLE = "Subtitle"
        const val PROPERTY_TITLE = "Title"

        // Command
        const val COMMAND_DEREGISTER_EVENT = "DeregisterEvent"
        /**
         * Unlike the commands after them, these three have no method of the same name in this
         * interface.
         */
        const val COMMAND_GET_PROPERTY = "GetProperty"
        const val COMMAND_REGISTER_EVENT = "RegisterEvent"
        const val COMMAND_ADVANCED = "Advanced"
        const val COMMAND_BACK = "Back"
        const val COMMAND_BACK_TO_TOP = "BackToTop"
        const val COMMAND_CREATE = "Create"
        const val COMMAND_FAVORITES = "Favorites"
        /**
         * Find is the only command that returns a single value. GetData returns a List, and every
         * other command completes with no value.
         */
        const val COMMAND_FIND = "Find"
        /**
         * The getData arguments are an item and a count. ItemCnt and MaxReqItems are read
         * separately as properties.
         */
        const val COMMAND_GET_DATA = "GetData"
        const val COMMAND_PRESS_AND_HOLD = "PressAndHold"
        const val COMMAND_QUICK_LIST = "QuickList"
        /**
         * Select and PressAndHold take an item number. Advanced, Back, BackToTop, Create,
         * Favorites, QuickList and PlayAll take no arguments.
         */
        const val COMMAND_SELECT = "Select"
        const val COMMAND_STATUS_MSG_RESPONSE_MENU = "StatusMsgResponseMenu"
        const val COMMAND_PLAY_ALL = "PlayAll";

        // Event
        const val EVENT_BUSY_CHANGED = "BusyChanged"
        /**
         * ClearChanged carries no data, so its Flowable emits Unit.
         */
        const val EVENT_CLEAR_CHANGED = "ClearChanged"
        const val EVENT_LIST_CHANGED = "ListChanged"
        const val EVENT_STATE_CHANGED = "StateChanged"
        const val EVENT_STATUS_MSG_MENU_CHANGED = "StatusMsgMenuChanged"
    }

    /* Properties */

    // Busy
    fun getBusy(): Single<RpcBusy>
    // Function registers event notification for BusyChanged event of Menu interface.
    fun registerBusyChangedEvent(handle: String): Completable
    // Function deregisters event notification for BusyChanged event of Menu interface.
    fun deregisterBusyChangedEvent(handle: String): Completable
    // Event that notifies about busy status changes
    fun busyChangedEvent(): Flowable<RpcBusy>

    // IsMenuAvailable
    fun getIsMenuAvailable(): Single<RpcIsMenuAvailable>

    // ItemCnt
    fun getItemCnt(): Single<RpcItemCnt>

    // Level
    fun getLevel(): Single<RpcLevel>

    // ListSpecificFunctions
    fun getListSpecificFunctions(): Single<RpcListSpecificFunctions>

    // MaxReqItems
    fun getMaxReqItems(): Single<RpcMaxReqItems>

    // StatusMsgMenu
    fun getStatusMsgMenu(): Single<RpcStatusMsgMenu>
    // Function registers event notification for StatusMsgMenuChanged event of Menu interface.
    fun registerStatusMsgMenuChangedEvent(handle: String): Completable
    // Function deregisters event notification for StatusMsgMenuChanged event of Menu interface.
    fun deregisterStatusMsgMenuChangedEvent(handle: String): Completable
    // Event that notifies about status message menu changes.
    fun statusMsgMenuChangedEvent(): Flowable<RpcStatusMsgMenu>

    // Subtitle
    fun getSubtitle(): Single<RpcSubtitle>

    // Title
    fun getTitle(): Single<RpcTitle>

    /* Commands */

    // Advanced
    fun advanced(): Completable

    // Back
    fun back(): Completable

    // BackToTop
    fun backToTop(): Completable

    // Create
    fun create(): Completable

    // Favorites
    fun favorites(): Completable

    // Find
    fun find(query: String): Single<RpcFindResponse>

    // Function registers event notification for ClearChanged event of Menu interface.
    fun registerClearChangedEvent(handle: String): Completable
    // Function deregisters event notification for ClearChanged event of Menu interface.
    fun deregisterClearChangedEvent(handle: String): Completable
    // Event that is fired when the list is cleared.
    fun clearChangedEvent(): Flowable<Unit>

    // Function registers event notification for ListChanged event of Menu interface.
    fun registerListChangedEvent(handle: String): Completable
    // Function deregisters event notification for ListChanged event of Menu interface.
    fun deregisterListChangedEvent(handle: String): Completable
    // Event that notifies about list changes.
    fun listChangedEvent(): Flowable<RpcListChangedEvent>

    // GetData
    fun getData(item: Int, count: Int): Single<List<RpcGetDataResponse>>

    // Function registers event notification for StateChanged event of Menu interface.
    fun registerStateChangedEvent(handle: String): Completable
    // Function deregisters event notification for StateChanged event of Menu interface.
    fun deregisterStateChangedEvent(handle: String): Completable
    // Event that is fired when the state of menu changes.
    fun stateChangedEvent(): Flowable<RpcMenuStateChangedEvent>

    // PlayAll
    fun playAll(): Completable

    // PressAndHold
    fun pressAndHold(item: Int): Completable

    // QuickList
    fun quickList(): Completable

    // Select
    fun select(item: Int): Completable

    // StatusMsgResponseMenu
    fun statusMsgResponseMenu(
        id: Int,
        userInput: String,
        state: Int,
        localExit: Boolean
    ): Completable
}
