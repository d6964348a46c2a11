/*
 * String constants used as tags for analytics events, grouped by tile. Values repeat across
 * groups: "single" is used for both the climate mode and the press tag. A receiver therefore
 * cannot tell them apart from the value alone and needs the event they come with.
 */
package com.gardatix.phoenix.analytics

class AnalyticsTag {
    companion object {
        /**
         * Media tile tags
         */
        const val TAG_ACTIVE_MEDIA_EMPTY_SPACE = "emptySpace"
        const val TAG_ACTIVE_MEDIA_ARROW = "arrow"
        const val TAG_MEDIA_VOLUME_UP = "volumeUp"
        const val TAG_MEDIA_VOLUME_DOWN = "volumeDown"
        const val TAG_MEDIA_MUTE = "mute"
        const val TAG_MEDIA_UNMUTE = "unmute"
        const val TAG_MEDIA_SLIDER = "slider"


        /**
         * Climate control tile tags
         */
        const val TAG_CLIMATE_MODE_SINGLE = "single"
        const val TAG_CLIMATE_MODE_DUAL = "dual"


        /**
         * Source Selection tile tags
         */
        const val TAG_SOURCE_DETAILS_GRID_TO_LIST = "gridToList"
        const val TAG_SOURCE_DETAILS_LIST_TO_GRID = "listToGrid"
        const val TAG_SOURCE_DETAILS_INDIVIDUAL_ROOM = "individualRoom"
        const val TAG_SOURCE_DETAILS_ALL = "all"


        /**
         * Same value as TAG_CLIMATE_MODE_SINGLE.
         */
        const val TAG_SINGLE_PRESS = "single"
        const val TAG_RAMP_PRESS = "ramp"


        /**
         * Door locks tile tags
         */
        const val TAG_DOOR_LOCKS_LOCK = "lock"
        const val TAG_DOOR_LOCKS_LOCK_ALL = "lockAll"
        const val TAG_DOOR_LOCKS_UNLOCK = "unlock"
        const val TAG_DOOR_LOCKS_UNLOCK_ALL = "unlockAll"
    }
}
