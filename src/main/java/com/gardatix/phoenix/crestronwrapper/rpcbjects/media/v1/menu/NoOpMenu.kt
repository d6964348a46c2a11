/*
 * Provides a shared IMenu object that does nothing. Every property getter, getData and find return
 * a Single that never emits. Every command and every register or deregister call returns a
 * Completable that has already completed. Every event stream is a Flowable that never emits.
 * Callers therefore see commands succeed at once, while reads and event subscriptions stay pending
 * without ever erroring. The object holds no state, so the one instance can be used anywhere.
 */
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

@Suppress("MemberVisibilityCanBePrivate")
val noOpMenu: IMenu = object : IMenu {

    // Single.never neither succeeds nor errors, so any zip, flatMap or blocking get built on these
    // getters also stays pending forever unless the caller adds its own timeout.
    override fun getTitle(): Single<RpcTitle> = Single.never()
    override fun getSubtitle(): Single<RpcSubtitle> = Single.never()
    override fun getItemCnt(): Single<RpcItemCnt> = Single.never()
    override fun getLevel(): Single<RpcLevel> = Single.never()
    override fun getMaxReqItems(): Single<RpcMaxReqItems> = Single.never()
    override fun getListSpecificFunctions(): Single<RpcListSpecificFunctions> = Single.never()
    override fun getBusy(): Single<RpcBusy> = Single.never()
    override fun getStatusMsgMenu(): Single<RpcStatusMsgMenu> = Single.never()
    override fun getIsMenuAvailable(): Single<RpcIsMenuAvailable> = Single.never()

    // The item index is not used, so any value, negative or out of range, still completes at once.
    override fun select(item: Int) = Completable.complete()
    override fun pressAndHold(item: Int) = Completable.complete()
    override fun back() = Completable.complete()
    // Both start item and count are ignored, and the Single stays pending rather than yielding an
    // empty list.
    override fun getData(item: Int, count: Int) = Single.never<List<RpcGetDataResponse>>()
    override fun find(query: String) = Single.never<RpcFindResponse>()
    override fun create() = Completable.complete()
    override fun playAll() = Completable.complete()
    override fun quickList() = Completable.complete()
    override fun advanced() = Completable.complete()
    override fun backToTop() = Completable.complete()
    override fun favorites() = Completable.complete()
    // All four arguments are ignored and the call completes immediately, whatever state or input
    // is given.
    override fun statusMsgResponseMenu(
        id: Int,
        userInput: String,
        state: Int,
        localExit: Boolean
    ) = Completable.complete()

    // Each register call below completes, but the matching stream never delivers an item, a
    // completion or an error, so subscribers simply stay idle.
    override fun stateChangedEvent() = Flowable.never<RpcMenuStateChangedEvent>()
    override fun registerStateChangedEvent(handle: String) = Completable.complete()
    override fun deregisterStateChangedEvent(handle: String) = Completable.complete()
    override fun statusMsgMenuChangedEvent() = Flowable.never<RpcStatusMsgMenu>()
    override fun registerStatusMsgMenuChangedEvent(handle: String) = Completable.complete()
    override fun deregisterStatusMsgMenuChangedEvent(handle: String) = Completable.complete()
    override fun busyChangedEvent() = Flowable.never<RpcBusy>()
    override fun registerBusyChangedEvent(handle: String) = Completable.complete()
    override fun deregisterBusyChangedEvent(handle: String) = Completable.complete()
    // Unlike the other streams, this one is typed Unit, so there is no payload to build even if it
    // did emit.
    override fun clearChangedEvent() = Flowable.never<Unit>()
    override fun registerClearChangedEvent(handle: String) = Completable.complete()
    override fun deregisterClearChangedEvent(handle: String) = Completable.complete()
    override fun listChangedEvent() = Flowable.never<RpcListChangedEvent>()
    override fun registerListChangedEvent(handle: String) = Completable.complete()
    override fun deregisterListChangedEvent(handle: String) = Completable.complete()
}
