/*
 * Stores a provider id, a username and a new display name; invoke hands all three to
 * IRpcMedia.renameAccount in that order and returns its Completable unchanged.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia

import io.reactivex.Completable

internal class RenameAccountCall(private val mediaServiceProviderId: String, private val username: String,
                                 private val newDisplayName: String) :
    (IRpcMedia) -> Completable {
    override fun invoke(iRpcMedia: IRpcMedia): Completable {
        return iRpcMedia.renameAccount(mediaServiceProviderId, username, newDisplayName)
    }
}
