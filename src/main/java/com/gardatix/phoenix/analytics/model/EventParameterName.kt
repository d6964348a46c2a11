/*
 * Lists the parameter names that an EventParameter can use as its key. Each constant's eventId
 * holds the string form in lower camel case, for example "roomId" for ROOM_ID, and none of these
 * strings repeats.
 */
package com.gardatix.phoenix.analytics.model

enum class EventParameterName(val eventId: String) {

    ROOM_ID("roomId"),
    ROOM_IDS("roomIds"),
    SCENE_ID("sceneId"),
    SCENE_NAME("sceneName"),
    DOOR_LOCK_ID("doorLockId"),
    THERMOSTAT_ID("thermostatId"),
    QUICK_ACTION_ID("quickActionId"),
    ACTION_ID("actionId"),
    COMMAND("command"),
    MODE("mode"),
    SETPOINT("setpoint"),
    PRESS("press"),
    ORIGIN("origin"),
    SOURCE_TYPE("sourceType"),
    NEW_BAND("newBand"),
    ACTION("action"),
    SWITCH("switch"),
    CHANNEL_ID("channelId"),
    ENTER("enter"),
    CONTROL_NAME("controlName"),
    CAPABILITY("capability"),
    LEADER_SOURCE_TYPE("leaderSourceType")
}
