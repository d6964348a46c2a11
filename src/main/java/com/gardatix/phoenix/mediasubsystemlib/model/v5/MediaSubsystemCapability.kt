/*
 * Enumerates capabilities a media subsystem can report, including UNINITIALIZED and DEFAULT.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.v5

enum class MediaSubsystemCapability {
    UNINITIALIZED,
    DEFAULT,
    VIDEO_ROUTES_RESPECTED_DURING_GROUPING,
}
