/*
 * Stores a provider id and a username; invoke asks IRpcMedia.removeAccount to remove that account
 * and returns its Completable as is.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia

import io.reactivex.Completable

internal class RemoveAccountCall(private val mediaServiceProviderId: String, private val username: String) :
    (IRpcMedia) -> Completable {
    override fun invoke(iRpcMedia: IRpcMedia): Completable {
        return iRpcMedia.removeAccount(mediaServiceProviderId, username)
    }
}
