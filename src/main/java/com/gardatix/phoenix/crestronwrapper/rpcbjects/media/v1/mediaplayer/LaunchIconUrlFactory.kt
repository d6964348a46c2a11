/*
 * Implements the (SingleEmitter<RpcLaunchIconUrl>, Int) function type, creating a
 * LaunchIconUrlConsumer whose commandId and responseId both take the given id. The consumer's cast
 * relies on responseType decoding to RpcLaunchIconUrl.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchIconUrl
import io.reactivex.SingleEmitter
import java.lang.reflect.Type

class LaunchIconUrlFactory(private val responseType: Type) :
    (SingleEmitter<RpcLaunchIconUrl>, Int) -> LaunchIconUrlConsumer {

    override fun invoke(emitter: SingleEmitter<RpcLaunchIconUrl>, id: Int) =
        LaunchIconUrlConsumer(this, emitter, id, id, responseType, MoshiProvider.get())
}
