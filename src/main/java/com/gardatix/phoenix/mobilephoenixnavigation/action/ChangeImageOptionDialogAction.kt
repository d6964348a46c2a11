/*
 * A callable action that takes an image key and whether that image is square. RoomMoreActionImpl
 * invokes it with isSquareImage set to false.
 */
package com.gardatix.phoenix.mobilephoenixnavigation.action

interface ChangeImageOptionDialogAction {
    operator fun invoke(imageKey: String, isSquareImage: Boolean)
}
