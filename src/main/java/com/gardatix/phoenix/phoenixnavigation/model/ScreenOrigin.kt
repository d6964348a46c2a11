package com.gardatix.phoenix.phoenixnavigation.model

/**
 * With ScreenOrigin you can define, which is the origin screen when user wants to
 * open new screen.
 *
 * @property [screenId] - The id of the screen. It's usually the camelCase name of screen e.g. activeMediaView
 * */
enum class ScreenOrigin(val screenId: String){
    /**
     * Constant names and screenId values are independent, so renaming a constant leaves its
     * screenId unchanged.
     */
    ACTIVE_MEDIA_VIEW("activeMediaView"),
    SOURCE_DETAILS("sourceDetails"),
    ROOM_TILE("roomTile"),
    MULTI_ROOM("multiRoom"),
    NOW_PLAYING_BAR("nowPlayingBar"),
    VIDEO_DETAILS_TILE("videoDeatilsTile"),
    AccountSelection("accountSelection"),
    MusicServices("musicServices")
}
