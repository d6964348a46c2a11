/*
 * ImageQueryLoader reports this exception to its listener as LoadErrorType.UNAUTHENTICATED.
 */
package com.gardatix.phoenix.imagestorelib.exception

class ImageQueryUnauthenticatedException(override val message: String) : RuntimeException()
