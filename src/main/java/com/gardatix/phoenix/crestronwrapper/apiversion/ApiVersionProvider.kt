/*
 * Declares how callers reach each RPC facade, such as shades, climate, lights, media or the house,
 * by passing a function instead of holding the facade themselves. Each facade has a query form and
 * an action form. In the query form the function returns a Flowable, and the method yields a
 * Flowable of the same element type. In the action form the function returns a Completable, and
 * the method yields a Completable. The image store adds a third, Single-based form, and
 * rpcApiVersion exposes a stream of versions for a given API type.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterrupts
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLights
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpa
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystems
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShades
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ApiVersionProvider {


    /**
     * Gives a Flowable of RpcApiVersion values for the requested RpcApiType, so it may emit more
     * than one version rather than a single value.
     */
    fun rpcApiVersion(
        rpcApiType: RpcApiType
    ): Flowable<RpcApiVersion>

    /**
     * Query form: the caller's function receives the shades facade and returns a Flowable. The
     * result keeps the same element type T. T is bound to Any, so items are non-null, matching
     * RxJava 2's ban on null emissions.
     */
    fun <T : Any> withRpcShades(
        query: (IRpcShades) -> Flowable<T>
    ): Flowable<T>

    /**
     * Action form for commands with no result: the function turns the shades facade into a
     * Completable, and the caller gets back a Completable.
     */
    fun withRpcShades(action: (IRpcShades) -> Completable): Completable

    fun <T : Any> withRpcClimate(
        query: (IRpcClimate) -> Flowable<T>
    ): Flowable<T>

    fun withRpcClimate(action: (IRpcClimate) -> Completable): Completable

    fun <T : Any> withRpcDoors(query: (IRpcDoors) -> Flowable<T>): Flowable<T>

    fun withRpcDoors(action: (IRpcDoors) -> Completable): Completable

    fun <T : Any> withRpcSecuritySystems(
        query: (IRpcSecuritySystems) -> Flowable<T>
    ): Flowable<T>

    fun withRpcSecuritySystems(action: (IRpcSecuritySystems) -> Completable): Completable

    fun <T : Any> withRpcCameras(
        query: (IRpcCameras) -> Flowable<T>
    ): Flowable<T>

    fun withRpcCameras(action: (IRpcCameras) -> Completable): Completable

    fun <T : Any> withRpcInterrupts(
        query: (IRpcInterrupts) -> Flowable<T>
    ): Flowable<T>

    fun withRpcInterrupts(action: (IRpcInterrupts) -> Completable): Completable

    fun <T : Any> withRpcImageStore(
        query: (IRpcImageStore) -> Flowable<T>
    ): Flowable<T>

    /**
     * Only the image store offers a Single variant, for lookups that yield exactly one value or an
     * error, alongside its Flowable and Completable forms.
     */
    fun <T : Any> withSingleRpcImageStore(query: (IRpcImageStore) -> Single<T>): Single<T>

    fun withRpcImageStore(action: (IRpcImageStore) -> Completable): Completable

    fun <T : Any> withRpcLights(query: (IRpcLights) -> Flowable<T>): Flowable<T>

    fun withRpcLights(action: (IRpcLights) -> Completable): Completable

    fun <T : Any> withRpcQuickActions(
        query: (IRpcQuickActions) -> Flowable<T>
    ): Flowable<T>

    fun withRpcQuickActions(action: (IRpcQuickActions) -> Completable): Completable

    fun <T : Any> withRpcScenes(query: (IRpcScenes) -> Flowable<T>): Flowable<T>

    fun withRpcScenes(action: (IRpcScenes) -> Completable): Completable

    fun <T : Any> withRpcPyng(query: (IRpcPyng) -> Flowable<T>): Flowable<T>

    fun withRpcPyng(action: (IRpcPyng) -> Completable): Completable

    fun <T : Any> withRpcSystem(query: (IRpcSystem) -> Flowable<T>): Flowable<T>

    fun withRpcSystem(action: (IRpcSystem) -> Completable): Completable

    /**
     * Media and media sources use facade types from the v2 package, while media rooms come from
     * the v4 package, so each kind of media call must go through its matching method.
     */
    fun <T : Any> withRpcMedia(query: (IRpcMedia) -> Flowable<T>): Flowable<T>

    fun withRpcMedia(action: (IRpcMedia) -> Completable): Completable

    fun <T : Any> withRpcMediaSources(
        query: (IRpcMediaSources) -> Flowable<T>
    ): Flowable<T>

    fun withRpcMediaSources(action: (IRpcMediaSources) -> Completable): Completable

    fun <T : Any> withRpcMediaRooms(
        query: (IRpcMediaRooms) -> Flowable<T>
    ): Flowable<T>

    fun withRpcMediaRooms(action: (IRpcMediaRooms) -> Completable): Completable

    fun <T : Any> withRpcMediaPresets(
        query: (IRpcMediaPresets) -> Flowable<T>
    ): Flowable<T>

    fun withRpcMediaPresets(action: (IRpcMediaPresets) -> Completable): Completable

    fun <T : Any> withRpcPoolSpa(query: (IRpcPoolSpa) -> Flowable<T>): Flowable<T>

    fun withRpcPoolSpa(action: (IRpcPoolSpa) -> Completable): Completable

    fun <T : Any> withRpcCustomDevices(
        query: (IRpcCustomDevices) -> Flowable<T>
    ): Flowable<T>

    fun withRpcCustomDevices(action: (IRpcCustomDevices) -> Completable): Completable

    /**
     * The house facade sits in the same package as RpcApiType, the key type accepted by
     * rpcApiVersion.
     */
    fun <T : Any> withRpcHouse(query: (IRpcHouse) -> Flowable<T>): Flowable<T>

    fun withRpcHouse(action: (IRpcHouse) -> Completable): Completable
}
