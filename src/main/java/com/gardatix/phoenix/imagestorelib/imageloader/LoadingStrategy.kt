/*
 * Source choice handed to imageQuery; loadWithKey defaults it to REMOTE.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

enum class LoadingStrategy {
    LOCAL, REMOTE
}
