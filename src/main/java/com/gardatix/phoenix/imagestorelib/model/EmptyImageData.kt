/*
 * Singleton ImageData keeping base defaults: imageId -1, hash "Empty", null pyngUUID.
 */
package com.gardatix.phoenix.imagestorelib.model

object EmptyImageData : ImageData()
