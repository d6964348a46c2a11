/*
 * Picks a chime asset folder from the interrupts RPC API version and reads from it. Both methods
 * map the provider's version stream with the same thresholds, so listed names and opened files
 * come from one folder. Version 3 and above uses chimes/v3, and 1 or 2 uses chimes/v1.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.repo

import android.content.res.AssetFileDescriptor

import com.gardatix.audiofileservicelib.services.file.FileService
import com.gardatix.phoenix.crestronwrapper.apiversion.ApiVersionProvider
import com.gardatix.phoenix.crestronwrapper.apiversion.RpcApiVersion
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType

import io.reactivex.Flowable

import java.io.FileNotFoundException

class ChimesRepositoryImpl(private val fileService: FileService,
                           private val apiVersionProvider: ApiVersionProvider
) : ChimesRepository {

    // The interrupts API version selects the chime folder; versions below 1 have no chimes.
    override fun chimes(): Flowable<List<String>> {
        return apiVersionProvider.rpcApiVersion(RpcApiType.INTERRUPTS)
                .map {
                    when {
                        // A null version becomes -1, so it falls to the else branch; version 2
                        // fails this check and lands on chimes/v1.
                        it.version ?: -1 >= 3 -> fileService.getResourceList("chimes/v3")
                        it.version ?: -1 >= 1 -> fileService.getResourceList("chimes/v1")
                        else -> emptyList()
                    }
                }
    }

    override fun getChimeResource(filePath: String): Flowable<AssetFileDescriptor> {
        return apiVersionProvider.rpcApiVersion(RpcApiType.INTERRUPTS)
                .map {
                    // For versions below 1, the throw inside map ends the returned Flowable with a
                    // FileNotFoundException error.
                    when {
                        it.version ?: -1 >= 3 -> fileService.getResource(filePath, "chimes/v3")
                        it.version ?: -1 >= 1 -> fileService.getResource(filePath, "chimes/v1")
                        else -> throw FileNotFoundException()
                    }
                }
    }
}
