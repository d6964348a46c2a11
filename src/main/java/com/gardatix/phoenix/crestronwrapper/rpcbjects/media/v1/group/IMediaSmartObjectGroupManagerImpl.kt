/*
 * Exposes the remote MediaSmartObjectGroupManager RPC object as an RxJava API. Reads send
 * GetProperty or Get* queries through pyngCommandFactory.createQuery and decode the reply with
 * Moshi in a ResponseConsumer that turns an error reply into RpcException. Actions go through
 * createCommand, which yields a Completable carrying a GroupParams or RegisterEventParams payload.
 * Pushed events are caught by two EventConsumers registered in init and relayed into
 * PublishProcessors exposed as Flowables, while the remote subscription itself is requested
 * separately through the register and deregister commands.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group

import com.gardatix.phoenix.crestronwrapper.actors.EventConsumer
import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RegisterEventParams
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse.RpcEvent
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse.RpcResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupChangesEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaGroupListChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroup
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.group.model.RpcMediaSmartObjectGroupUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

/**
 * eventDispatcher is used only in init and is not stored, so the consumers registered there stay
 * attached for as long as the dispatcher keeps them.
 */
class IMediaSmartObjectGroupManagerImpl(private val pyngCommandFactory: PyngCommandFactory,
                                        eventDispatcher: EventDispatcher) : IMediaSmartObjectGroupManager
{
    // PublishProcessor is hot and keeps no history, so a subscriber only sees events pushed after
    // it subscribes. Nothing in this class completes or errors it.
    private val groupChangesEventPublisher = PublishProcessor.create<RpcMediaGroupChangesEventArgs>()
    private val groupListChangedEventPublisher = PublishProcessor.create<RpcMediaGroupListChangedEventArgs>()

    init
    {
        // Both consumers are registered during construction, so events can be relayed before any
        // Flowable subscriber exists; such events are simply dropped by the processor. The class
        // argument tells the consumer which type Moshi should decode the event params into.
        eventDispatcher.register(object :
            EventConsumer<Any?>("MediaSmartObjectGroupManager.Event", "GroupsChanged", RpcMediaGroupChangesEventArgs::class.java, MoshiProvider.get())
        {
            override fun handle(rpcEvent: RpcEvent, params: Any?)
            {
                // params is typed Any? by the consumer, so the cast is needed. A null params makes
                // this cast throw because the target type is non-null.
                groupChangesEventPublisher.onNext(params as RpcMediaGroupChangesEventArgs)
            }
        })
        eventDispatcher.register(object :
            EventConsumer<Any?>("MediaSmartObjectGroupManager.Event", "GroupListChanged", RpcMediaGroupListChangedEventArgs::class.java, MoshiProvider.get())
        {
            override fun handle(rpcEvent: RpcEvent, params: Any?)
            {
                groupListChangedEventPublisher.onNext(params as RpcMediaGroupListChangedEventArgs)
            }
        })
    }

    // The lambda receives the Single's emitter and a requestId and builds a consumer bound to that
    // id, so the factory can route the matching reply back to it. Here it reads the "Groups"
    // property.
    override fun getGroups(): Single<RpcMediaSmartObjectGroupList>
    {
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetProperty", GetPropertyParams("Groups"), { emitter, requestId ->
        object : ResponseConsumer<RpcMediaSmartObjectGroupList>(requestId, RpcMediaSmartObjectGroupList::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: RpcMediaSmartObjectGroupList?) {
                // tryOnError is used rather than onError, so an error arriving after the Single
                // was disposed is dropped instead of going to the global RxJava error handler. On
                // success, the !! throws inside handle if the reply decoded to null.
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    // Follows the same query pattern as getGroups but reads the "GroupUpdates" property and
    // decodes it into the update list type.
    override fun getGroupUpdates(): Single<RpcMediaSmartObjectGroupUpdateList>
    {
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetProperty", GetPropertyParams("GroupUpdates"), { emitter, requestId ->
        object : ResponseConsumer<RpcMediaSmartObjectGroupUpdateList>(requestId, RpcMediaSmartObjectGroupUpdateList::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: RpcMediaSmartObjectGroupUpdateList?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    // Reads the "Timestamps" property; the consumer type is shared with other media objects in the
    // v1 package.
    override fun getTimestamps(): Single<RpcTimestamps>
    {
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetProperty", GetPropertyParams("Timestamps"), { emitter, requestId ->
        object : ResponseConsumer<RpcTimestamps>(requestId, RpcTimestamps::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: RpcTimestamps?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    override fun getVersion(): Single<Int>
    {
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetProperty", GetPropertyParams("Version"), { emitter, requestId ->
        object : ResponseConsumer<Int>(requestId, Int::class.javaObjectType, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: Int?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    // groupIds and roomIds are passed through as strings unchanged. Only the three named
    // GroupParams fields are set, and the Completable reports only whether the command succeeded.
    override fun createGroup(groupIds: String,
                             roomIds: String,
                             sourceId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "CreateGroup", GroupParams(groupIds = groupIds, roomIds = roomIds, sourceId = sourceId))
    }

    override fun getGroup(groupId: Int): Single<RpcMediaSmartObjectGroup>
    {
        // Uses the dedicated GetGroup method with a groupId argument rather than GetProperty, so
        // only one group is fetched and decoded.
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetGroup", GroupParams(groupId = groupId), { emitter, requestId ->
        object : ResponseConsumer<RpcMediaSmartObjectGroup>(requestId, RpcMediaSmartObjectGroup::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: RpcMediaSmartObjectGroup?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    override fun getGroupUpdate(groupId: Int): Single<RpcMediaSmartObjectGroupUpdate>
    {
        // Per-group counterpart of getGroupUpdates. It sends GetGroupUpdate with only groupId set.
        return pyngCommandFactory.createQuery("MediaSmartObjectGroupManager", "GetGroupUpdate", GroupParams(groupId = groupId), { emitter, requestId ->
        object : ResponseConsumer<RpcMediaSmartObjectGroupUpdate>(requestId, RpcMediaSmartObjectGroupUpdate::class.java, MoshiProvider.get()) {
            override fun handle(rpcResponse: RpcResponse, response: RpcMediaSmartObjectGroupUpdate?) {
                if (rpcResponse.hasError()) {
                    emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                } else {
                    emitter.onSuccess(response!!)
                }
            }
        }
    })
    }

    // Each command below names a remote method and sets only the GroupParams fields that method
    // takes. For example, removeGroup(3) sends RemoveGroup with groupId = 3 and nothing else.
    override fun removeGroup(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RemoveGroup", GroupParams(groupId = groupId))
    }

    // addRoom and removeRoom send the same two fields and differ only in the method name.
    override fun addRoom(groupId: Int, roomId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "AddRoom", GroupParams(groupId = groupId, roomId = roomId))
    }

    override fun removeRoom(groupId: Int, roomId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RemoveRoom", GroupParams(groupId = groupId, roomId = roomId))
    }

    override fun mute(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "Mute", GroupParams(groupId = groupId))
    }

    // ToggleMute carries only the group id, so the outcome depends on the remote mute state, not
    // on anything tracked here.
    override fun toggleMute(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "ToggleMute", GroupParams(groupId = groupId))
    }

    override fun unmute(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "Unmute", GroupParams(groupId = groupId))
    }

    override fun routeDefaultSource(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RouteDefaultSource", GroupParams(groupId = groupId))
    }

    // routeSource and clearSource both carry groupId and sourceId. routeDefaultSource above omits
    // sourceId and leaves the choice of source to the remote side.
    override fun routeSource(groupId: Int, sourceId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RouteSource", GroupParams(groupId = groupId, sourceId = sourceId))
    }

    override fun clearSource(groupId: Int, sourceId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "ClearSource", GroupParams(groupId = groupId, sourceId = sourceId))
    }

    // minutes is forwarded unchecked; cancelSleepTimer sends only the group id.
    override fun setSleepTimer(groupId: Int, minutes: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "SetSleepTimer", GroupParams(groupId = groupId, minutes = minutes))
    }

    override fun cancelSleepTimer(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "CancelSleepTimer", GroupParams(groupId = groupId))
    }

    override fun powerOff(groupId: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "PowerOff", GroupParams(groupId = groupId))
    }

    // adjustmentType is a raw Int passed straight through, with no mapping or range check here.
    override fun adjustVolume(groupId: Int, adjustmentType: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "AdjustVolume", GroupParams(groupId = groupId, adjustmentType = adjustmentType))
    }

    // value is forwarded as-is, so any bounds on volume are enforced remotely, if at all.
    override fun setVolume(groupId: Int, value: Int): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "SetVolume", GroupParams(groupId = groupId, value = value))
    }

    override fun slideVolume(groupId: Int, slideToValue: Int, slideType: VolumeSlideType): Completable
    {
        // The VolumeSlideType enum is converted to its value field before sending, so the payload
        // carries the wire value rather than the enum name.
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "SlideVolume", GroupParams(groupId = groupId, slideToValue = slideToValue, slideType = slideType.value))
    }

    // Uses the same event name as the matching EventConsumer in init. The handle given here must
    // be passed again to deregisterGroupsChangedEvent to cancel the same subscription.
    override fun registerGroupsChangedEvent(handle: String): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RegisterEvent", RegisterEventParams("GroupsChanged", handle))
    }

    // Uses the same event name as the GroupListChanged consumer in init, so once this command
    // succeeds, matching events can reach groupListChangedEvent.
    override fun registerGroupListChangedEvent(handle: String): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "RegisterEvent", RegisterEventParams("GroupListChanged", handle))
    }

    // Deregistering stops the remote side from sending events, but the local consumers and
    // processors stay in place.
    override fun deregisterGroupsChangedEvent(handle: String): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "DeregisterEvent", RegisterEventParams("GroupsChanged", handle))
    }

    override fun deregisterGroupListChangedEvent(handle: String): Completable
    {
        return pyngCommandFactory.createCommand("MediaSmartObjectGroupManager", "DeregisterEvent", RegisterEventParams("GroupListChanged", handle))
    }

    // Returns the same processor on every call, so all subscribers share one event stream.
    // PublishProcessor signals MissingBackpressureException to a subscriber that has not requested
    // enough items.
    override fun groupListChangedEvent(): Flowable<RpcMediaGroupListChangedEventArgs> = groupListChangedEventPublisher

    // Shares the GroupsChanged processor the same way; its events come only from the consumer
    // registered first in init.
    override fun groupsChangedEvent(): Flowable<RpcMediaGroupChangesEventArgs> = groupChangesEventPublisher
}
