/*
 * Lists the error kinds a camera's error list can hold.
 */
package com.gardatix.phoenix.cameraslib.model

enum class CameraError {
    UNINITIALIZED,
    AUTHENTICATION_FAILED,
    PTZ_ERROR
}
