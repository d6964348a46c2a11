package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcApiVersion
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Offers mediaApiVersion for player adapter: the media api version when the [MediaSource]
 * has no local address, otherwise media api version ONE.
 */
class QuerySupportedMediaApiVersionForPlayerAdapter(
    apiVersionProvider: ApiVersionProvider,
    private val queryMediaSource: QueryMediaSource
) : QueryUseCaseWithParam<Int, Int> {

    /**
     * Built once per instance and reused by every invoke call.
     */
    private val mediaApiVersion: Flowable<RpcApiVersion> =
        apiVersionProvider.rpcApiVersion(RpcApiType.MEDIA)

    /**
     * Version cap for sources that have a local address.
     */
    private val mediaApiVersionOne = RpcApiVersions.Media.ONE.value

    /**
     * combineLatest emits nothing until both the source and the API version have emitted, then
     * recomputes on any change. A null version becomes 0, so with no local address that yields 0.
     */
    override operator fun invoke(param: Int): Flowable<Int> =

        Flowable.combineLatest(
            queryMediaSource(param),
            mediaApiVersion,
            BiFunction<MediaSource, RpcApiVersion, Int> { mediaSource, mediaApiVersion ->
                val localVersion = mediaApiVersion.component1() ?: 0
                // Sources with a local address are limited to version ONE
                if (mediaSource.localAddress.isNullOrBlank()) localVersion else mediaApiVersionOne
            })
}
