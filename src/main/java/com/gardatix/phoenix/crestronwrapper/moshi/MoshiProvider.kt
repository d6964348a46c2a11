package com.gardatix.phoenix.crestronwrapper.moshi

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusyAdapter
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusyDataJsonAdapter
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMessageAdapter
import com.squareup.moshi.Moshi

/**
 * Class that contains one instance of Moshi mapper.
 */
class MoshiProvider {
    companion object {
        /**
         * Moshi consults these factories in the order added, and before its built-in adapters, so
         * collections and primitives use the lenient adapters below.
         */
        private val moshi: Moshi = Moshi.Builder()
            .add(SkipBadElementsCollectionAdapter.factory)
            .add(RpcPyngResponseAdapter.Factory)
            .add(RpcStatusMessageAdapter.Factory)
            .add(RpcBusyDataJsonAdapter.Factory)
            .add(RpcBusyAdapter.Factory)
            .add(SafePrimitiveAdapters.Factory)
            .build()

        fun get(): Moshi = moshi
    }
}
