/*
 * Names the API version numbers for each feature area, one nested enum per area, with each
 * constant's version number held in value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects

/**
 * Holds no state of its own; it only groups the enums under one name.
 */
class RpcApiVersions {
    enum class Cameras(val value: Int){ ONE(1), TWO(2) }
    enum class Climate(val value: Int){ ONE(1) }
    enum class Doors(val value: Int){ ONE(1) }
    /**
     * House versions are not consecutive: FOUR has ordinal 2 but value 4, so code must read value,
     * not ordinal, to get the version number.
     */
    enum class House(val value: Int){ ONE(1), TWO(2), FOUR(4) }
    enum class ImageStore(val value: Int){ ONE(1), TWO(2) }
    enum class Lights(val value: Int){ ONE(1) }
    enum class Media(val value: Int){ ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6) }
    enum class MediaPresets(val value: Int){ ONE(1) }
    enum class QuickActions(val value: Int){ ONE(1) }
    enum class Scenes(val value: Int){ ONE(1), TWO(2) }
    enum class SecuritySystems(val value: Int){ ONE(1), TWO(2) }
    enum class Shades(val value: Int){ ONE(1), TWO(2) }
    enum class PoolSpa(val value: Int){ ONE(1) }
    enum class System(val value: Int){ ONE(1), TWO(2) }
    enum class Interrupts(val value: Int){ ONE(1), TWO(2), THREE(3) }
    enum class CustomDevices(val value: Int){ ONE(1), TWO(2) }
    enum class Pyng(val value: Int){ ONE(1) }
}
