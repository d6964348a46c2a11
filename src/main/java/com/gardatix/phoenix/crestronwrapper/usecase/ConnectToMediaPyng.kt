/*
 * Connects to a media Pyng from an address string. The string is matched against addressPattern to
 * get host, port and instance name, and the resulting request is passed to
 * MediaPlayerFactory.connect. An address that does not match, or whose parts fail to parse,
 * completes without connecting and only logs a warning.
 */
package com.gardatix.phoenix.crestronwrapper.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory

import io.reactivex.Completable

import timber.log.Timber

class ConnectToMediaPyng(
    private val mediaPlayerFactory: MediaPlayerFactory
) : CommandUseCaseWithParam<String> {

    override fun invoke(param: String): Completable =
        Completable.defer {
            parseAddress(param)?.let(mediaPlayerFactory::connect)
                ?: Completable.complete()
        }

    private fun parseAddress(address: String): MediaPlayerFactory.Request? {
        val matcher = addressPattern.matcher(address)
        var request: MediaPlayerFactory.Request? = null
        try {
            if (matcher.find()) {
                val host = matcher.group(HOST_GROUP_INDEX)
                // A port too large for Int, such as 99999999999, makes toInt throw; the catch
                // below logs it and leaves request null.
                val port = matcher.group(PORT_GROUP_INDEX).toInt()
                val mediaPlayerInstanceName = matcher.group(MEDIA_PLAYER_INSTANCE_NAME_GROUP_INDEX)

                request = MediaPlayerFactory.Request(host, port, mediaPlayerInstanceName)
            } else {
                Timber.w("Unable to find the match for address: $address")
            }
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to parse address: $address")
        }

        return request
    }
}
