/*
 * Where a replacement image comes from, passed to MobileRouter.showChangeImage.
 */
package com.gardatix.phoenix.mobilephoenixnavigation.model

enum class LocalImageSourceType {
    CAMERA,
    GALLERY
}
