/*
 * Lists named analytics events and pairs each enum constant with the fixed text id held in
 * eventId. The constants are grouped by screen or feature. Most ids begin with a prefix naming the
 * area, such as Home, Room, Climate, Media or More. To get an event's text, read eventId, because
 * the constant's Kotlin name is a separate label that often differs from that text. Parameters
 * that go with an event are modelled separately by EventParameter and EventParameterName, which
 * this enum does not reference.
 */
package com.gardatix.phoenix.analytics.model

/**
 * eventId is a public read-only property, set once per constant from the string in parentheses.
 * The enum declares no lookup from that string back to a constant, and the built-in valueOf
 * accepts only the constant name, such as ONBOARDING_TERMS, not "Onboarding_Terms".
 */
enum class EventName(val eventId: String) {

    /**
     * Ids are not derived from constant names. Renaming a constant leaves its id unchanged, while
     * editing a quoted string changes the id that every reader of eventId gets. No two constants
     * here share an id, and the compiler would not reject a repeated one.
     */
    GENERAL_PYNG_EXCEPTION("General_PyngException"),
    GENERAL_PYNG_CONNECT_DURATION("General_PyngConnectDuration"),

    ONBOARDING_TERMS("Onboarding_Terms"),

    NAVIGATION_HOME_TAB("Navigation_HomeTab"),
    NAVIGATION_ROOM_TAB("Navigation_RoomTab"),
    NAVIGATION_MORE_TAB("Navigation_MoreTab"),

    ADDHOME_DISCOVER("AddHome_Discover"),
    ADDHOME_MANUAL("AddHome_Manual"),

    HOME_SECURITYSYSTEMS_TILE_ENTER("Home_SecuritySystemsTile_Enter"),
    HOME_DOORLOCKS_TILE_ENTER("Home_DoorLocksTile_Enter"),
    HOME_CLIMATE_TILE_ENTER("Home_ClimateTile_Enter"),
    HOME_CAMERAS_TILE_ENTER("Home_CamerasTile_Enter"),
    /**
     * Ids are case-sensitive text kept exactly as written. This one spells "Doorlocks" while the
     * line below spells "DoorLocks", so any comparison against a stored or received id must match
     * the case of each letter.
     */
    HOME_DOORLOCKS_TILE_ALL_OPEN("Home_DoorlocksTile_AllOpen"),
    HOME_DOORLOCKS_TILE_ALL_CLOSE("Home_DoorLocksTile_AllClose"),
    HOME_CUSTOMDEVICE_TILE_ENTER("Home_CustomDeviceTile_Enter"),

    HOME_QUICKACTIONS_TRIGGER("Home_QuickActions_Trigger"),
    HOME_QUICKACTIONS_EXPAND("Home_QuickActions_Expand"),
    HOME_QUICKACTIONS_COLLAPSE("Home_QuickActions_Collapse"),

    HOME_CHANGE_IMAGE("Home_ChangeImage"),
    HOME_CHANGE_IMAGE_TAKE_PHOTO("Home_ChangeImage_TakePhoto"),
    HOME_CHANGE_IMAGE_GALLERY("Home_ChangeImage_Gallery"),
    HOME_CHANGE_IMAGE_CANCEL("Home_ChangeImage_Cancel"),
    HOME_CHANGE_IMAGE_CONFIRM_NEW_IMAGE("Home_ChangeImage_ConfirmNewImage"),
    HOME_CHANGE_IMAGE_DISCARD_NEW_IMAGE("Home_ChangeImage_DiscardNewImage"),

    HOME_PYNG_BUSY("Home_PyngBusy"),

    ROOMLIST_FAVORITE("RoomList_Favorite"),
    ROOMLIST_UNFAVORITE("RoomList_Unfavorite"),
    ROOMLIST_OPEN_FILTER("RoomList_OpenFilter"),
    ROOMLIST_FILTER("RoomList_Filter"),

    ROOM_QUICKACTION_TRIGGER("Room_QuickAction_Trigger"),
    ROOM_QUICKACTIONS_EXPAND("Room_QuickActions_Expand"),
    ROOM_QUICKACTIONS_COLLAPSE("Room_QuickActions_Collapse"),

    ROOM_LIGHTS_TILE_TOGGLE("Room_LightsTile_Toggle"),
    ROOM_LIGHTS_TILE_ENTER("Room_LightsTile_Enter"),
    ROOM_SHADES_TILE_TOGGLE("Room_ShadesTile_Toggle"),
    ROOM_SHADES_TILE_ENTER("Room_ShadesTile_Enter"),
    ROOM_THERMOSTAT_TILE_ENTER("Room_ThermostatTile_Enter"),
    ROOM_THERMOSTAT_TILE_SETPOINT_RAISE("Room_ThermostatTile_SetpointRaise"),
    ROOM_THERMOSTAT_TILE_SETPOINT_LOWER("Room_ThermostatTile_SetpointLower"),

    ROOM_AUDIO_TILE_ENTER("Room_AudioTile_Enter"),
    ROOM_VIDEO_TILE_ENTER("Room_VideoTile_Enter"),
    ROOM_VIDEO_TILE_GROUP_ALERT("Room_VideoTile_GroupAlert"),

    DOORLOCKS_SCENE_TRIGGER("DoorLocks_Scene_Trigger"),
    DOORLOCKS_LOCK_TOGGLE("DoorLocks_Lock_Toggle"),

    SECURITY_SYSTEMS_ACTION("SecuritySystems_Action"),
    SECURITY_SYSTEMS_ARM_DISARM("SecuritySystems_ArmDisarm"),
    /**
     * This id ends in a lower-case "keypad", unlike the capitalised last words of its neighbours.
     * Like every other id, it is used exactly as written.
     */
    SECURITY_SYSTEMS_KEYPAD("SecuritySystems_keypad"),
    SECURITY_SYSTEMS_NAVIGATION_ACTION("SecuritySystems_NavigationAction"),

    LIGHTS_SCENE_TRIGGER("Lights_Scene_Trigger"),
    LIGHTS_MASTER_UP("Lights_MasterUp"),
    LIGHTS_MASTER_DOWN("Lights_MasterDown"),
    LIGHTS_LOAD_TOGGLE("Lights_Load_Toggle"),
    LIGHTS_LOAD_SLIDE("Lights_Load_Slide"),

    SHADES_SCENE_TRIGGER("Shades_Scene_Trigger"),
    SHADES_MASTER_UP("Shades_MasterUp"),
    SHADES_MASTER_DOWN("Shades_MasterDown"),
    SHADES_LOAD_CONTROL("Shades_Load_Control"),

    /**
     * These three ids start with "Home_" even though they are declared among the Climate entries.
     * Declaration order affects only ordinal and the order of entries and values(), never the id
     * text.
     */
    HOME_CLIMATELIST_TILE_ENTER("Home_ClimateList_Tile_Enter"),
    HOME_CLIMATELIST_TILE_SETPOINT_RAISE("Home_ClimateList_Tile_SetpointRaise"),
    HOME_CLIMATELIST_TILE_SETPOINT_LOWER("Home_ClimateList_Tile_SetpointLower"),

    CLIMATE_KNOB_DRAG("Climate_KnobDrag"),
    CLIMATE_SETPOINT_RAISE("Climate_SetpointRaise"),
    CLIMATE_SETPOINT_LOWER("Climate_SetpointLower"),
    CLIMATE_MODE_CHANGE("Climate_ModeChange"),
    CLIMATE_FAN_CHANGE("Climate_FanChange"),
    CLIMATE_SCHEDULE_CHANGE("Climate_ScheduleChange"),

    CLIMATE_FLOOR_HEATING_TOGGLE("Climate_FloorHeating_Toggle"),
    CLIMATE_FLOOR_HEATING_SETPOINT_RAISE("Climate_FloorHeating_SetpointRaise"),
    CLIMATE_FLOOR_HEATING_SETPOINT_LOWER("Climate_FloorHeating_SetpointLower"),

    CLIMATE_HUMIDITY_TOGGLE("Climate_Humidity_Toggle"),
    CLIMATE_HUMIDITY_SETPOINT_RAISE("Climate_Humidity_SetpointRaise"),
    CLIMATE_HUMIDITY_SETPOINT_LOWER("Climate_Humidity_SetpointLower"),

    CLIMATE_SCHEDULED_EVENTS_ENTER("Climate_ScheduledEventsEnter"),
    CLIMATE_SCHEDULED_EVENTS_CREATE_NEW("Climate_ScheduledEventsCreateNew"),
    CLIMATE_SCHEDULED_EVENTS_DELETE("Climate_ScheduledEventsDelete"),
    CLIMATE_SCHEDULED_EVENT_COPY("Climate_ScheduledEventCopy"),

    MEDIA_SWITCH_SOURCE("Media_SwitchSource"),
    MEDIA_SLEEP_TIMER_ENTER("Media_SleepTimerEnter"),
    MEDIA_POWER_OFF_ROOM("Media_PowerOffRoom"),
    MEDIA_POWER_OFF_ENDPOINT("Media_PowerOffEndpoint"),
    MEDIA_ACTIVEMEDIA_VIEW_OPEN("Media_ActiveMediaViewOpen"),
    MEDIA_ACTIVEMEDIA_VIEW_SWITCH_SOURCE_ENTER("Media_ActiveMediaView_SwitchSourceEnter"),
    MEDIA_ACTIVEMEDIA_VIEW_SOURCE_DETAILS("Media_ActiveMediaView_SourceDetails"),
    MEDIA_ACTIVEMEDIA_VIEW_TRANSPORT_CONTROLS("Media_ActiveMediaView_TransportControls"),
    MEDIA_ACTIVEMEDIA_VIEW_VOLUME("Media_ActiveMediaView_Volume"),
    MEDIA_ACTIVEMEDIA_VIEW_TURN_OFF_HOUSE("Media_ActiveMediaView_TurnOffHouse"),
    MEDIA_ACTIVEMEDIA_VIEW_TURN_OFF_HOUSE_OK("Media_ActiveMediaView_TurnOffHouseOk"),
    MEDIA_MULTI_ROOM_VIEW_VOLUME("Media_MultiRoomView_Volume"),
    /**
     * The constant name carries a VIEW segment that its id lacks: it maps to
     * "Media_NowPlayingBar_Volume", another case where the text cannot be rebuilt from the name.
     */
    MEDIA_NOW_PLAYING_BAR_VIEW_VOLUME("Media_NowPlayingBar_Volume"),

    MEDIA_SOURCE_DETAILS_SWITCH_SOURCE_ENTER("Media_SourceDetails_SwitchSourceEnter"),
    MEDIA_SOURCE_DETAILS_DISPLAY_SETTINGS_ENTER("Media_SourceDetails_DisplaySettingsEnter"),
    MEDIA_SOURCE_DETAILS_SWITCH_SOURCE("Media_SourceDetails_SwitchSource"),
    MEDIA_SOURCE_DETAILS_SLEEP_TIMER_ENTER("Media_SourceDetails_SleepTimerEnter"),
    MEDIA_SOURCE_DETAILS_POWER_OFF_ROOM("Media_SourceDetails_PowerOffRoom"),
    MEDIA_SOURCE_DETAILS_VOLUME("Media_SourceDetails_Volume"),
    MEDIA_SOURCE_DETAILS_NOW_PLAYING("Media_SourceDetails_NowPlaying"),
    MEDIA_SOURCE_DETAILS_BROWSE("Media_SourceDetails_Browse"),
    MEDIA_SOURCE_DETAILS_MULTI_ROOM("Media_SourceDetails_MultiRoom"),
    MEDIA_SOURCE_DETAILS_MORE("Media_SourceDetails_More"),
    MEDIA_SOURCE_DETAILS_FAVORITES("Media_SourceDetails_Favorites"),
    MEDIA_SOURCE_DETAILS_KEYPAD("Media_SourceDetails_Keypad"),
    MEDIA_SOURCE_DETAILS_REMOTE("Media_SourceDetails_Remote"),
    MEDIA_SOURCE_DETAILS_CUSTOM("Media_SourceDetails_Custom"),
    MEDIA_SOURCE_DETAILS_TRANSPORT_CONTROLS("Media_SourceDetails_TransportControls"),
    MEDIA_SOURCE_DETAILS_SEEK("Media_SourceDetails_Seek"),
    MEDIA_SOURCE_DETAILS_TOAST_SHOWS("Media_SourceDetails_ToastShows"),
    MEDIA_SOURCE_DETAILS_TOAST_DISMISS("Media_SourceDetails_ToastDismiss"),
    MEDIA_SOURCE_DETAILS_SONOS_DEEP_LINK("Media_SourceDetails_SonosDeeplink"),
    MEDIA_SOURCE_DETAILS_RADIO_BAND_SWITCH("Media_SourceDetails_Radio_BandSwitch"),
    MEDIA_SOURCE_DETAILS_RADIO_NUMPAD_OPEN("Media_SourceDetails_Radio_NumpadOpen"),
    MEDIA_SOURCE_DETAILS_RADIO_NUMPAD_CHANGE_FREQUENCY("Media_SourceDetails_Radio_NumpadChangeFrequency"),
    MEDIA_SOURCE_DETAILS_AUDIO_BROWSE_NAVIGATION("Media_SourceDetails_AudioBrowse_Navigation"),
    MEDIA_SOURCE_DETAILS_AUDIO_BROWSE_CHOOSE_ITEM("Media_SourceDetails_AudioBrowse_ChooseItem"),
    MEDIA_SOURCE_DETAILS_GROUPS_MERGE_ROOMS("Media_SourceDetails_Groups_MergeRooms"),
    MEDIA_SOURCE_DETAILS_GROUPS_UNGROUP_ROOMS("Media_SourceDetails_Groups_UngroupRooms"),

    MEDIA_SOURCE_DETAILS_ADVANCED_ENTER("Media_SourceDetails_AdvancedEnter"),
    MEDIA_SOURCE_DETAILS_ADVANCED_SPEAKER_SETTINGS_ENTER("Media_SourceDetails_Advanced_SpeakerSettingsEnter"),
    MEDIA_SOURCE_DETAILS_ADVANCED_SPEAKER_SETTINGS_ADJUST("Media_SourceDetails_Advanced_SpeakerSettingsAdjust"),

    /**
     * The six VIDEO_FAVORITES_ constants drop "Video" from their ids. For example, this one gives
     * "Media_SourceDetails_Favorites_ViewChange", which shares the Favorites_ prefix with the
     * plain FAVORITES id above. The two key-press ids below keep "Video" in their text.
     */
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_VIEW_CHANGE("Media_SourceDetails_Favorites_ViewChange"),
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_CHANNEL_PICK("Media_SourceDetails_Favorites_ChannelPick"),
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_NEW_GROUP("Media_SourceDetails_Favorites_NewGroup"),
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_ADD_CHANNELS("Media_SourceDetails_Favorites_AddChannels"),
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_REMOVE_CHANNEL("Media_SourceDetails_Favorites_RemoveChannel"),
    MEDIA_SOURCE_DETAILS_VIDEO_FAVORITES_PRESET_SWITCH("Media_SourceDetails_Favorites_PresetSwitch"),
    MEDIA_SOURCE_DETAILS_VIDEO_KEYPAD_KEY_PRESS("Media_SourceDetails_VideoKeypadKeyPress"),
    MEDIA_SOURCE_DETAILS_VIDEO_REMOTE_KEY_PRESS("Media_SourceDetails_VideoRemoteKeyPress"),



    /**
     * Separators vary between ids, as in "More_SubmitDiagnosticsOpen" against
     * "More_SubmitDiagnostics_LoggingToggle", and likewise "TSWSettingsEditHome" against
     * "TSWSettings_ChangeDefaultRoom". Because of this, ids cannot be split on underscores into
     * fixed area and action parts.
     */
    MORE_SUBMIT_DIAGNOSTICS_OPEN("More_SubmitDiagnosticsOpen"),
    MORE_SUBMIT_DIAGNOSTICS_LOGGING_TOGGLE("More_SubmitDiagnostics_LoggingToggle"),
    MORE_SUBMIT_DIAGNOSTICS_SUBMIT_LOGS("More_SubmitDiagnostics_SubmitLogs"),

    MORE_CHANGE_COLOR_MODE("More_ChangeColorMode"),
    MORE_HELP("More_Help"),
    MORE_LEGAL_TERMS("More_LegalTerms"),
    MORE_PRIVACY_INFORMATION("More_PrivacyInformation"),
    MORE_SETTINGS("More_Settings"),
    MORE_TERMS_OF_USE("More_TermsOfUse"),
    MORE_SOFTWARE_LICENSE_AGREEMENT("More_SoftwareLicenseAgreement"),

    INTERCOM_ACTIONS_OPEN("Intercom_ActionsOpen"),
    INTERCOM_ACTIONS_TRIGGER("Intercom_Actions_Trigger"),
    INTERCOM_CALL_ACTIONS("Intercom_CallActions"),
    INTERCOM_VOLUME("Intercom_Volume"),

    TSW_SETTINGS_CHANGE_DEFAULT_ROOM("TSWSettings_ChangeDefaultRoom"),
    TSW_SETTINGS_EDIT_HOME("TSWSettingsEditHome"),
    TSW_SETTINGS_TOGGLE_SCREENSAVER("TSWSettingsToggleScreensaver"),

    TSW_HARDKEYS_POWER("TSWHardKeys_Power"),
    TSW_HARDKEYS_HOME("TSWHardKeys_Home"),
    TSW_HARDKEYS_LIGHTS("TSWHardKeys_Lights"),
    TSW_HARDKEYS_UP("TSWHardKeys_Up"),
    TSW_HARDKEYS_DOWN("TSWHardKeys_Down"),

    /**
     * The last constant ends without a comma, so adding another after it needs a comma here.
     * Declaration order sets ordinal: appending at the end keeps every existing ordinal, while
     * inserting earlier shifts all later ones by one.
     */
    TSW_SCREENSAVER_IDLE_TIME("TSWScreensaver_IdleTime")
}
