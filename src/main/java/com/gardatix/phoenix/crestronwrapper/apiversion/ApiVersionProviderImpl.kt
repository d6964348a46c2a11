/*
 * Resolves, for each RPC API type, which versioned RPC object the connected system supports, and
 * runs caller queries or actions against that object. In init the version list is derived from the
 * Pyng readiness stream: when Pyng is ready it fetches house information, otherwise it substitutes
 * a fixed no-connection list, and the result is shared by every caller. Each with* method pairs an
 * RpcApiType with a provider that maps a version to an object or to null, then passes both to one
 * of three private helpers. Those helpers share flowableCache, guarded by the instance lock, so
 * calls with the same cache key reuse one object stream until that stream ends.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterrupts
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.RpcApi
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

/**
 * Separate cache key for media-room lookups. They read the MEDIA version like IRpcMedia does, so
 * sharing the default key "MEDIA" would hand them the cached IRpcMedia stream, and the query would
 * then fail with ClassCastException when it receives the wrong object type.
 */
private const val MEDIA_ROOMS = "MEDIA_ROOMS"

/**
 * Separate cache key for media-source lookups, for the same reason as MEDIA_ROOMS: they also read
 * the MEDIA version.
 */
private const val MEDIA_SOURCES = "MEDIA_SOURCES"

/**
 * pyngReadyPublisher and iRpcHouse are used only in init, while rpcObjectProvider is kept so that
 * each with* call can build a provider object.
 */
internal class ApiVersionProviderImpl(
    pyngReadyPublisher: PyngReadyPublisher,
    iRpcHouse: IRpcHouse,
    private val rpcObjectProvider: RpcObjectProvider
): ApiVersionProvider {
    /**
     * Latest list of API versions, shared by every caller and assigned once in init.
     */
    private val rpcApis: Flowable<List<RpcApi>>
    /**
     * Built once, with one entry per RpcApiType, all at NO_CONNECTION_API_VERSION. It is emitted
     * whenever Pyng is not ready.
     */
    private val noConnectionRpcApis = RpcApiType.values().map { RpcApi(it, NO_CONNECTION_API_VERSION) }
    /**
     * Live object streams keyed by cache key. It is read and written only inside the synchronized
     * getOrCreateFlowable and removeFromCache.
     */
    private val flowableCache: MutableMap<String, Flowable<Any>> = mutableMapOf()

    init {
        // switchMap drops an in-flight house request when readiness flips, so a stale answer
        // cannot arrive after a not-ready list. distinctUntilChanged then suppresses a list equal
        // to the previous one. For example, if readiness reports false twice in a row, the
        // no-connection list is emitted once.
        rpcApis = pyngReadyPublisher.isPyngReady()
            .switchMap { isPyngReady ->
                if (isPyngReady) {
                    // A single-result request whose house information is turned into API entries
                    // by RpcApisGetter and then passed through RpcApisWithDefaults. It is
                    // converted back to a Flowable so that switchMap can use it.
                    iRpcHouse.getHouseInformation()
                        .map { RpcApisGetter(it) }
                        .map { RpcApisWithDefaults.apply(it) }
                        .toFlowable()
                } else {
                    // Not ready: the fixed no-connection list is emitted without making any
                    // request.
                    Flowable.just(noConnectionRpcApis)
                }
            }
            .distinctUntilChanged()
            .shareReplayLatest()
    }

    /**
     * Projects the shared list to the version of one type. distinctUntilChanged stops a change to
     * another type from re-emitting this one: if only the LIGHTS version moves, a CLIMATE
     * subscriber sees nothing new.
     */
    override fun rpcApiVersion(rpcApiType: RpcApiType): Flowable<RpcApiVersion> {
        return rpcApis
            .map { RpcApiVersionLookup(rpcApiType).apply(it) }
            .distinctUntilChanged()
    }

    /**
     * The Flowable and Single image-store calls share the IMAGE_STORE cache key, so whichever runs
     * first creates the entry that the other reuses while it lives.
     */
    override fun <T : Any> withRpcImageStore(query: (IRpcImageStore) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.IMAGE_STORE, ApiVersionProviderImplWithSingleRpcImageStore1(rpcObjectProvider), query)
    override fun <T : Any> withSingleRpcImageStore(query: (IRpcImageStore) -> Single<T>): Single<T> = withSingleRpcApi(RpcApiType.IMAGE_STORE, ApiVersionProviderImplWithSingleRpcImageStore1(rpcObjectProvider), query)
    override fun withRpcImageStore(action: (IRpcImageStore) -> Completable): Completable  = withRpcApi(RpcApiType.IMAGE_STORE, ApiVersionProviderImplWithSingleRpcImageStore1(rpcObjectProvider), action)

    override fun <T : Any> withRpcLights(query: (IRpcLights) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.LIGHTS, ApiVersionProviderImplWithRpcLights(rpcObjectProvider), query)
    override fun withRpcLights(action: (IRpcLights) -> Completable): Completable  = withRpcApi(RpcApiType.LIGHTS, ApiVersionProviderImplWithRpcLights(rpcObjectProvider), action)

    /**
     * The query and the action use different provider classes but the same HOUSE key. The cache
     * ignores the provider, so the call that created the live entry supplies the object for both.
     * Climate, doors, cameras and custom devices follow the same pattern.
     */
    override fun <T : Any> withRpcHouse(query: (IRpcHouse) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.HOUSE, RpcHouseFromApiVersion(rpcObjectProvider), query)
    override fun withRpcHouse(action: (IRpcHouse) -> Completable): Completable  = withRpcApi(RpcApiType.HOUSE, RpcHouseFromApiVersionAlt(rpcObjectProvider), action)

    override fun <T : Any> withRpcClimate(query: (IRpcClimate) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.CLIMATE, RpcClimateFromApiVersion(rpcObjectProvider), query)
    override fun withRpcClimate(action: (IRpcClimate) -> Completable): Completable  = withRpcApi(RpcApiType.CLIMATE, RpcClimateFromApiVersionAlt(rpcObjectProvider), action)

    override fun <T : Any> withRpcDoors(query: (IRpcDoors) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.DOORS, RpcDoorsFromApiVersion(rpcObjectProvider), query)
    override fun withRpcDoors(action: (IRpcDoors) -> Completable): Completable  = withRpcApi(RpcApiType.DOORS, RpcDoorsFromApiVersionAlt(rpcObjectProvider), action)

    override fun <T : Any> withRpcSecuritySystems(query: (IRpcSecuritySystems) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.SECURITY_SYSTEMS, ApiVersionProviderImplWithRpcSecuritySystems1(rpcObjectProvider), query)
    override fun withRpcSecuritySystems(action: (IRpcSecuritySystems) -> Completable): Completable  = withRpcApi(RpcApiType.SECURITY_SYSTEMS, ApiVersionProviderImplWithRpcSecuritySystems2(rpcObjectProvider), action)

    override fun <T : Any> withRpcCameras(query: (IRpcCameras) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.CAMERAS, RpcCamerasFromApiVersion(rpcObjectProvider), query)
    override fun withRpcCameras(action: (IRpcCameras) -> Completable): Completable  = withRpcApi(RpcApiType.CAMERAS, RpcCamerasFromApiVersionAlt(rpcObjectProvider), action)

    override fun <T : Any> withRpcInterrupts(query: (IRpcInterrupts) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.INTERRUPTS, ApiVersionProviderImplWithRpcInterrupts(rpcObjectProvider), query)
    override fun withRpcInterrupts(action: (IRpcInterrupts) -> Completable): Completable  = withRpcApi(RpcApiType.INTERRUPTS, ApiVersionProviderImplWithRpcInterrupts(rpcObjectProvider), action)

    override fun <T : Any> withRpcMedia(query: (IRpcMedia) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMedia1(rpcObjectProvider), query)
    override fun withRpcMedia(action: (IRpcMedia) -> Completable): Completable  = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMedia2(rpcObjectProvider), action)

    override fun <T : Any> withRpcMediaPresets(query: (IRpcMediaPresets) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.MEDIA_PRESETS, ApiVersionProviderImplWithRpcMediaPresets1(rpcObjectProvider), query)
    override fun withRpcMediaPresets(action: (IRpcMediaPresets) -> Completable): Completable  = withRpcApi(RpcApiType.MEDIA_PRESETS, ApiVersionProviderImplWithRpcMediaPresets2(rpcObjectProvider), action)

    /**
     * Reads the MEDIA version but caches under MEDIA_SOURCES, so it never shares the IRpcMedia
     * stream.
     */
    override fun <T : Any> withRpcMediaSources(query: (IRpcMediaSources) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMediaSources1(rpcObjectProvider), query, MEDIA_SOURCES)
    override fun withRpcMediaSources(action: (IRpcMediaSources) -> Completable): Completable  = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMediaSources2(rpcObjectProvider), action, MEDIA_SOURCES)

    /**
     * Reads the MEDIA version but caches under MEDIA_ROOMS, for the same reason as the
     * media-source calls.
     */
    override fun <T : Any> withRpcMediaRooms(query: (IRpcMediaRooms) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMediaRooms1(rpcObjectProvider), query, MEDIA_ROOMS)
    override fun withRpcMediaRooms(action: (IRpcMediaRooms) -> Completable): Completable  = withRpcApi(RpcApiType.MEDIA, ApiVersionProviderImplWithRpcMediaRooms2(rpcObjectProvider), action, MEDIA_ROOMS)

    override fun <T : Any> withRpcQuickActions(query: (IRpcQuickActions) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.QUICK_ACTIONS, ApiVersionProviderImplWithRpcQuickActions1(rpcObjectProvider), query)
    override fun withRpcQuickActions(action: (IRpcQuickActions) -> Completable): Completable  = withRpcApi(RpcApiType.QUICK_ACTIONS, ApiVersionProviderImplWithRpcQuickActions2(rpcObjectProvider), action)

    override fun <T : Any> withRpcScenes(query: (IRpcScenes) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.SCENES, ApiVersionProviderImplWithRpcScenes1(rpcObjectProvider), query)
    override fun withRpcScenes(action: (IRpcScenes) -> Completable): Completable  = withRpcApi(RpcApiType.SCENES, ApiVersionProviderImplWithRpcScenes2(rpcObjectProvider), action)

    override fun <T : Any> withRpcShades(query: (IRpcShades) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.SHADES, ApiVersionProviderImplWithRpcShades1(rpcObjectProvider), query)
    override fun withRpcShades(action: (IRpcShades) -> Completable): Completable  = withRpcApi(RpcApiType.SHADES, ApiVersionProviderImplWithRpcShades2(rpcObjectProvider), action)

    override fun <T : Any> withRpcSystem(query: (IRpcSystem) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.SYSTEM, ApiVersionProviderImplWithRpcSystem1(rpcObjectProvider), query)
    override fun withRpcSystem(action: (IRpcSystem) -> Completable): Completable  = withRpcApi(RpcApiType.SYSTEM, ApiVersionProviderImplWithRpcSystem2(rpcObjectProvider), action)

    override fun <T : Any> withRpcPoolSpa(query: (IRpcPoolSpa) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.POOL_SPA, ApiVersionProviderImplWithRpcPoolSpa2(rpcObjectProvider), query)
    override fun withRpcPoolSpa(action: (IRpcPoolSpa) -> Completable): Completable  = withRpcApi(RpcApiType.POOL_SPA, ApiVersionProviderImplWithRpcPoolSpa2(rpcObjectProvider), action)

    override fun <T : Any> withRpcCustomDevices(query: (IRpcCustomDevices) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.CUSTOM_DEVICES, RpcCustomDevicesFromApiVersion(rpcObjectProvider), query)
    override fun withRpcCustomDevices(action: (IRpcCustomDevices) -> Completable): Completable  = withRpcApi(RpcApiType.CUSTOM_DEVICES, RpcCustomDevicesFromApiVersionAlt(rpcObjectProvider), action)

    override fun <T : Any> withRpcPyng(query: (IRpcPyng) -> Flowable<T>): Flowable<T> = withRpcApi(RpcApiType.PYNG, ApiVersionProviderImplWithRpcPyng1(rpcObjectProvider), query)
    override fun withRpcPyng(action: (IRpcPyng) -> Completable): Completable  = withRpcApi(RpcApiType.PYNG, ApiVersionProviderImplWithRpcPyng2(rpcObjectProvider), action)

    /**
     * Long-lived query. Each new non-null object restarts the query through the final switchMap,
     * which cancels the previous query subscription. distinctUntilChanged skips a provider that
     * returns the same object for a new version, so the query is not restarted needlessly. A
     * version that maps to null emits nothing, and the query on the last object keeps running.
     */
    private fun <T : Any, R : Any> withRpcApi(
        rpcApiType: RpcApiType,
        @Suppress("GrazieInspection")
        objectProvider: (RpcApiVersion) -> T?,
        query: (T) -> Flowable<R>,
        cacheKey: String = rpcApiType.name
    ): Flowable<R> {
        return rpcApiVersion(rpcApiType)
            .switchMap { rpcObjectOrEmpty(objectProvider(it)) }
            .distinctUntilChanged()
            .getOrCreateFlowable(cacheKey)
            .switchMap { query(it) }
    }

    /**
     * Takes the first object from the cached stream and runs the single query once, so later
     * version changes do not rerun it. If the stream completes without yielding an object,
     * firstOrError fails with NoSuchElementException.
     */
    private fun <T : Any, R : Any> withSingleRpcApi(
        rpcApiType: RpcApiType,
        @Suppress("GrazieInspection")
        objectProvider: (RpcApiVersion) -> T?,
        query: (T) -> Single<R>,
        cacheKey: String = rpcApiType.name
    ): Single<R> {
        return rpcApiVersion(rpcApiType)
            .switchMap { rpcObjectOrEmpty(objectProvider(it)) }
            .getOrCreateFlowable(cacheKey)
            .firstOrError()
            .flatMap { query(it) }
    }

    /**
     * Completable counterpart of withSingleRpcApi: the action runs once, against the first
     * available object, and has the same NoSuchElementException case.
     */
    @Suppress("SameParameterValue")
    private fun <T : Any> withRpcApi(
        rpcApiType: RpcApiType,
        @Suppress("GrazieInspection")
        objectProvider: (RpcApiVersion) -> T?,
        action: (T) -> Completable,
        cacheKey: String = rpcApiType.name
    ): Completable {
        return rpcApiVersion(rpcApiType)
            .switchMap { rpcObjectOrEmpty(objectProvider(it)) }
            .getOrCreateFlowable(cacheKey)
            .firstOrError()
            .flatMapCompletable { action(it) }
    }

    /**
     * Turns a null from a provider into an empty stream. An unsupported version therefore produces
     * no object, and callers wait for the next version instead of receiving null.
     */
    private fun <T : Any> rpcObjectOrEmpty(rpcObject: T?): Flowable<T> {
        return if (rpcObject != null) {
            Flowable.just(rpcObject)
        } else {
            Flowable.empty()
        }
    }

    /**
     * The check and the insert both happen under the instance lock, so two callers with the same
     * key cannot create two entries. On a cache hit, the receiver chain built by the caller is
     * discarded and the cached stream is returned instead. The unchecked cast holds only while
     * each key is used with a single object type.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T: Any> Flowable<T>.getOrCreateFlowable(cacheKey: String): Flowable<T> {
        val existingFlowable = flowableCache[cacheKey]
        if (existingFlowable != null) return existingFlowable as Flowable<T>

        // doFinally is applied before shareReplayLatest, so it runs for the shared upstream when
        // that upstream completes, errors or is cancelled. Removing the key at that point lets the
        // next call build a fresh stream.
        val newFlowable = doFinally {
                removeFromCache(cacheKey)
            }
            .shareReplayLatest()

        return newFlowable.also {
            flowableCache[cacheKey] = newFlowable as Flowable<Any>
        }
    }

    /**
     * Synchronized on the same lock as getOrCreateFlowable, because doFinally may call it from
     * another thread.
     */
    @Synchronized
    private fun removeFromCache(key: String): Flowable<Any>? = flowableCache.remove(key)

}
