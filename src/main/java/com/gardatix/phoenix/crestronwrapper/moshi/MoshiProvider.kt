package com.gardatix.phoenix.crestronwrapper.moshi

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
            .add(SafePrimitiveAdapters.Factory)
            .build()

        fun get(): Moshi = moshi
    }
}
