// Stand-in for the home processor (a device), used by tests and the start command.
// The legacy media objects on the main connection: MediaSmartObjectRoomManager (rooms, routing
// that powers the room's endpoints, volume, mute, power, sleep timer; RoomsChanged / RoomListChanged events to registered
// clients), MediaSmartObjectGroupManager (groups of those rooms) and
// MediaSmartObjectSourceManager (the source list).
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MediaRoomManagerHandler implements RpcHandler {
    static final String ROOMS = "MediaSmartObjectRoomManager";
    static final String GROUPS = "MediaSmartObjectGroupManager";
    static final String SOURCES = "MediaSmartObjectSourceManager";
    static final int MAX_VOLUME = 100;
    static final int VOLUME_STEP = 5;
    /** Milliseconds a volume ramp needs across the whole range. */
    static final long RAMP_FULL_MS = 5000;
    private static final int RAISE = 0;
    private static final int LOWER = 1;
    private static final int RAMP_UP = 2;
    private static final int RAMP_DOWN = 3;
    private static final int STOP_RAMPING = 4;

    /** Room id → {start volume, start time, +1/-1} of a running volume ramp or slide. */
    private final Map<Integer, long[]> ramps = new HashMap<>();
    private final Map<String, Integer> defaultRooms = new HashMap<>();
    private final Map<String, List<Integer>> controlledRooms = new HashMap<>();

    @Override
    public String[] instances() {
        return new String[]{ROOMS, GROUPS, SOURCES};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        if ("RegisterEvent".equals(method) || "DeregisterEvent".equals(method)) {
            return call.registration(instance, method, params);
        }
        switch (instance) {
            case ROOMS:
                return rooms(method, params, call);
            case GROUPS:
                return groups(method, params, call);
            default:
                return sources(method, params, call);
        }
    }

    private JsonElement rooms(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetProperty":
                switch (Js.s(params, "propName", "")) {
                    case "Rooms":
                        return Js.obj("Rooms", state.rows("MediaRooms"));
                    case "RoomUpdates": {
                        JsonArray updates = new JsonArray();
                        state.table("MediaRooms").forEach(room -> updates.add(HomeState.roomUpdate(room)));
                        return Js.obj("RoomUpdates", updates);
                    }
                    case "Timestamps":
                        return timestamps(state, "MediaRooms");
                    case "Version":
                        return Js.obj("Version", "1.0");
                    default:
                        throw RpcError.badParams("unknown property " + Js.s(params, "propName", ""));
                }
            case "GetRoom":
                return room(state, params).deepCopy();
            case "GetRoomUpdate":
                return HomeState.roomUpdate(room(state, params));
            case "GetEndpoints": {
                JsonArray endpoints = new JsonArray();
                for (int id : Js.ints(room(state, params), "Endpoints")) {
                    endpoints.add(endpoint(state, id));
                }
                return endpoints;
            }
            case "GetEndpoint": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                if (endpoint == null) {
                    throw RpcError.badParams("no endpoint " + Js.i(params, "endpointId", -1));
                }
                return endpoint;
            }
            case "GetArchitecturalGroupList":
                return new JsonArray();
            case "GetControlledRooms": {
                List<Integer> ids = controlledRooms.get(Js.s(params, "clientId", ""));
                JsonArray rooms = new JsonArray();
                for (JsonObject room : state.table("MediaRooms")) {
                    if (ids == null || ids.contains(Js.i(room, "Id", -1))) {
                        rooms.add(room.deepCopy());
                    }
                }
                return rooms;
            }
            case "SetControlledRooms":
                controlledRooms.put(Js.s(params, "clientId", ""), Js.ints(params, "roomIds"));
                return JsonNull.INSTANCE;
            case "GetDefaultRoom": {
                Integer id = defaultRooms.get(Js.s(params, "clientId", ""));
                JsonObject room = id == null ? null : state.find("MediaRooms", "Id", id);
                return (room != null ? room : state.table("MediaRooms").get(0)).deepCopy();
            }
            case "SetDefaultRoom":
                defaultRooms.put(Js.s(params, "clientId", ""), Js.i(room(state, params), "Id", -1));
                return JsonNull.INSTANCE;
            case "PowerOffAllRooms": {
                for (JsonObject room : state.table("MediaRooms")) {
                    roomCommand(state, room, "PowerOff", params, call);
                }
                return JsonNull.INSTANCE;
            }
            case "AdjustAudioSetting":
            case "SetAudioSetting":
            case "ResetDefault":
                audioSetting(state, method, params, call);
                return JsonNull.INSTANCE;
            default:
                roomCommand(state, room(state, params), method, params, call);
                return JsonNull.INSTANCE;
        }
    }

    /**
     * A room's ActiveSources as the app reads them (mediacompositelib's QueryAudioSources,
     * QueryRoomVideoSources, QueryMediaRoomsForGroup): [routed source, audio source, video source],
     * 0 where the room plays none. A video source also carries the room's audio; an audio-only
     * source leaves the video that the room plays.
     */
    static JsonArray activeSources(JsonObject room, int sourceId) {
        JsonArray active = room.getAsJsonArray("ActiveSources");
        int video = active != null && active.size() > 2 ? active.get(2).getAsInt() : 0;
        return Js.arr(sourceId, sourceId, Js.ints(room, "VideoSources").contains(sourceId) ? sourceId : video);
    }

    /** A command on one room; pushes RoomsChanged with the keys it changed. */
    private void roomCommand(HomeState state, JsonObject room, String method, JsonObject params, RpcCall call) throws RpcError {
        int id = Js.i(room, "Id", -1);
        int volume = Js.i(room, "Volume", 0);
        JsonObject before = room.deepCopy();
        switch (method) {
            case "RouteSource": {
                int sourceId = Js.i(params, "sourceId", -1);
                if (!Js.ints(room, "Sources").contains(sourceId)) {
                    throw RpcError.badParams("source " + sourceId + " is not available in room " + id);
                }
                room.add("ActiveSources", activeSources(room, sourceId));
                room.addProperty("IsPoweredOn", true);
                playOnEndpoints(state, room, sourceId, call);
                break;
            }
            case "RouteDefaultSource": {
                List<Integer> sources = Js.ints(room, "Sources");
                if (sources.isEmpty()) {
                    throw RpcError.badParams("room " + id + " has no sources");
                }
                room.add("ActiveSources", activeSources(room, sources.get(0)));
                room.addProperty("IsPoweredOn", true);
                playOnEndpoints(state, room, sources.get(0), call);
                break;
            }
            case "ClearSource":
                room.add("ActiveSources", new JsonArray());
                break;
            case "PowerOn":
                room.addProperty("IsPoweredOn", true);
                break;
            case "PowerOff": {
                room.addProperty("IsPoweredOn", false);
                room.add("ActiveSources", new JsonArray());
                room.addProperty("SleepTimeRemaining", 0);
                Map<Integer, Integer> off = new HashMap<>();
                Js.ints(room, "Endpoints").forEach(endpoint -> off.put(endpoint, 0));
                MediaHandler.route(state, off, call);
                break;
            }
            case "Mute":
            case "Unmute":
            case "ToggleMute":
                // A room takes the mute commands of its capabilities: on/off (bit 1) or toggle (bit 2).
                if ((Js.i(room, "Capabilities", 0) & (method.equals("ToggleMute") ? 4 : 2)) == 0) {
                    throw RpcError.badParams("room " + id + " has no " + method);
                }
                room.addProperty("IsMuted", method.equals("Mute") || (method.equals("ToggleMute") && !Js.b(room, "IsMuted", false)));
                break;
            case "SetVolume": {
                JsonElement value = Js.any(params, "value", "newVolume", "volume");
                if (value == null) {
                    throw RpcError.badParams("volume value");
                }
                room.addProperty("Volume", clampVolume(value.getAsInt()));
                break;
            }
            case "AdjustVolume":
                switch (Js.i(params, "adjustmentType", -1)) {
                    case RAISE:
                        room.addProperty("Volume", clampVolume(volume + VOLUME_STEP));
                        break;
                    case LOWER:
                        room.addProperty("Volume", clampVolume(volume - VOLUME_STEP));
                        break;
                    case RAMP_UP:
                    case RAMP_DOWN:
                        ramps.put(id, new long[]{volume, System.currentTimeMillis(), Js.i(params, "adjustmentType", -1) == RAMP_UP ? 1 : -1});
                        break;
                    case STOP_RAMPING:
                        room.addProperty("Volume", stopRamp(id, volume));
                        break;
                    default:
                        throw RpcError.badParams("adjustmentType " + Js.i(params, "adjustmentType", -1));
                }
                break;
            case "SlideVolume":
                // Slide type 0 begins, 1 continues and 2 ends a slide: the volume follows slideToValue.
                room.addProperty("Volume", clampVolume(Js.i(params, "slideToValue", volume)));
                break;
            case "SetSleepTimer": {
                JsonElement minutes = Js.any(params, "minutes", "sleepTimerMinutes");
                room.addProperty("SleepTimeRemaining", Math.max(0, minutes == null ? 0 : minutes.getAsLong()) * 60);
                break;
            }
            case "CancelSleepTimer":
                room.addProperty("SleepTimeRemaining", 0);
                break;
            default:
                throw RpcError.noMethod(ROOMS + "." + method);
        }
        if (room.has("IsMuted") && Js.i(room, "Volume", 0) != volume && Js.b(room, "IsMuted", false)) {
            room.addProperty("IsMuted", false); // changing the volume unmutes
        }
        JsonObject changes = new JsonObject();
        for (String key : room.keySet()) {
            if (!room.get(key).equals(before.get(key))) {
                changes.add(key, room.get(key).deepCopy());
            }
        }
        if (changes.size() > 0) {
            state.bump("MediaRooms");
            call.registeredEvent(ROOMS, "RoomsChanged", Js.obj("roomChanges", Js.obj(String.valueOf(id), changes)));
        }
    }

    /**
     * The room's endpoints that take the source play it and are powered on, as at a processor: a
     * source with video on every such endpoint, an audio-only source on the audio endpoints.
     */
    private static void playOnEndpoints(HomeState state, JsonObject room, int sourceId, RpcCall call) {
        JsonObject source = state.find("MediaSources", "Id", sourceId);
        boolean video = source != null && Js.b(source, "HasVideo", false);
        Map<Integer, Integer> endpointSources = new HashMap<>();
        for (int id : Js.ints(room, "Endpoints")) {
            JsonObject endpoint = state.find("MediaEndpoints", "Id", id);
            if (endpoint != null && Js.ints(endpoint, "SourceIds").contains(sourceId) && (video || "Audio".equals(Js.s(endpoint, "Type", "")))) {
                endpointSources.put(id, sourceId);
            }
        }
        MediaHandler.route(state, endpointSources, call);
    }

    private int stopRamp(int roomId, int volume) {
        long[] ramp = ramps.remove(roomId);
        if (ramp == null) {
            return volume;
        }
        long moved = (System.currentTimeMillis() - ramp[1]) * MAX_VOLUME / RAMP_FULL_MS;
        return clampVolume((int) (ramp[0] + ramp[2] * moved));
    }

    private static int clampVolume(int volume) {
        return Math.max(0, Math.min(MAX_VOLUME, volume));
    }

    private JsonElement groups(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetProperty":
                switch (Js.s(params, "propName", "")) {
                    case "Groups":
                        return Js.obj("Groups", state.rows("MediaGroups"));
                    case "GroupUpdates": {
                        JsonArray updates = new JsonArray();
                        state.table("MediaGroups").forEach(g -> updates.add(groupUpdate(g)));
                        return Js.obj("GroupUpdates", updates);
                    }
                    case "Timestamps":
                        return timestamps(state, "MediaGroups");
                    case "Version":
                        return Js.obj("Version", "1.0");
                    default:
                        throw RpcError.badParams("unknown property " + Js.s(params, "propName", ""));
                }
            case "CreateGroup": {
                List<Integer> roomIds = Js.ints(params, "roomIds");
                if (Js.has(params, "roomId")) {
                    roomIds.add(0, Js.i(params, "roomId", -1));
                }
                if (roomIds.isEmpty()) {
                    throw RpcError.badParams("roomIds");
                }
                int id = 1;
                for (JsonObject g : state.table("MediaGroups")) {
                    id = Math.max(id, Js.i(g, "Id", 0) + 1);
                }
                JsonObject first = state.find("MediaRooms", "Id", roomIds.get(0));
                JsonObject group = Js.obj("Id", id, "Name", "Group " + id, "Capabilities", Js.i(first, "Capabilities", 0),
                        "Rooms", Js.arr(roomIds.toArray()), "Sources", Js.a(first, "Sources").deepCopy(), "CanPowerOn", true,
                        "ActiveSources", Js.a(first, "ActiveSources").deepCopy(), "ProblemSources", new JsonArray(),
                        "IsMuted", Js.b(first, "IsMuted", false), "IsPoweredOn", Js.b(first, "IsPoweredOn", false),
                        "SleepTimeRemaining", 0, "Volume", Js.i(first, "Volume", 0),
                        "AudioSources", Js.a(first, "AudioSources").deepCopy(), "VideoSources", Js.a(first, "VideoSources").deepCopy());
                state.table("MediaGroups").add(group);
                groupListChanged(state, "Add", group, call);
                return JsonNull.INSTANCE;
            }
            case "GetGroup":
                return group(state, params).deepCopy();
            case "GetGroupUpdate":
                return groupUpdate(group(state, params));
            case "RemoveGroup": {
                JsonObject group = group(state, params);
                state.table("MediaGroups").remove(group);
                groupListChanged(state, "Remove", group, call);
                return JsonNull.INSTANCE;
            }
            case "AddRoom":
            case "RemoveRoom": {
                JsonObject group = group(state, params);
                List<Integer> rooms = Js.ints(group, "Rooms");
                Integer roomId = Js.i(params, "roomId", -1);
                if (method.equals("AddRoom") && !rooms.contains(roomId)) {
                    rooms.add(roomId);
                } else {
                    rooms.remove(roomId);
                }
                group.add("Rooms", Js.arr(rooms.toArray()));
                // A changed membership is a change of the group, not a new group in the list.
                state.bump("MediaGroups");
                call.registeredEvent(GROUPS, "GroupsChanged", Js.obj("groupChanges", Js.obj(String.valueOf(Js.i(group, "Id", -1)),
                        Js.obj("Rooms", group.get("Rooms").deepCopy()))));
                return JsonNull.INSTANCE;
            }
            default: {
                // Group commands act on every member room, then the group mirrors its first room.
                JsonObject group = group(state, params);
                List<JsonObject> members = new ArrayList<>();
                for (int roomId : Js.ints(group, "Rooms")) {
                    JsonObject room = state.find("MediaRooms", "Id", roomId);
                    if (room != null) {
                        roomCommand(state, room, method, params, call);
                        members.add(room);
                    }
                }
                if (!members.isEmpty()) {
                    JsonObject first = members.get(0);
                    JsonObject changes = new JsonObject();
                    for (String key : new String[]{"ActiveSources", "IsMuted", "IsPoweredOn", "SleepTimeRemaining", "Volume"}) {
                        if (!first.get(key).equals(group.get(key))) {
                            group.add(key, first.get(key).deepCopy());
                            changes.add(key, first.get(key).deepCopy());
                        }
                    }
                    if (changes.size() > 0) {
                        call.registeredEvent(GROUPS, "GroupsChanged", Js.obj("groupChanges", Js.obj(String.valueOf(Js.i(group, "Id", -1)), changes)));
                    }
                }
                return JsonNull.INSTANCE;
            }
        }
    }

    private JsonElement sources(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetProperty":
                switch (Js.s(params, "propName", "")) {
                    case "Sources": {
                        JsonArray sources = new JsonArray();
                        state.table("MediaSources").forEach(s -> sources.add(legacySource(state, s)));
                        return Js.obj("Sources", sources);
                    }
                    case "SourceUpdates": {
                        JsonArray updates = new JsonArray();
                        state.table("MediaSources").forEach(s -> {
                            JsonObject full = legacySource(state, s);
                            updates.add(Js.obj("Id", full.get("Id"), "Channel", full.get("Channel"), "IsRecording", full.get("IsRecording"),
                                    "PlayerState", full.get("PlayerState"), "NowPlayingInfo", full.get("NowPlayingInfo"),
                                    "UnavailableCommands", new JsonArray()));
                        });
                        return Js.obj("SourceUpdates", updates);
                    }
                    case "Commands":
                        return Js.obj("Commands", new JsonArray());
                    case "Timestamps":
                        return timestamps(state, "MediaSources");
                    default:
                        throw RpcError.badParams("unknown property " + Js.s(params, "propName", ""));
                }
            case "GetSource": {
                JsonObject source = state.find("MediaSources", "Id", Js.i(params, "id", -1));
                if (source == null) {
                    throw RpcError.badParams("no source " + Js.i(params, "id", -1));
                }
                return legacySource(state, source);
            }
            default:
                throw RpcError.noMethod(SOURCES + "." + method);
        }
    }

    /** A v2 source in the legacy shape (player state 1 = playing, 2 = paused, 0 = stopped). */
    private static JsonObject legacySource(HomeState state, JsonObject source) {
        JsonObject sourceState = state.find("SourceStates", "Id", Js.i(source, "Id", -1));
        String player = sourceState.getAsJsonArray("PlayerState").get(0).getAsString();
        JsonObject nowPlaying = sourceState.getAsJsonObject("NowPlaying");
        return Js.obj("Id", source.get("Id"), "Name", source.get("Name"), "SourceType", 0, "DeviceState", 1,
                "HasAudio", source.get("HasAudio"), "HasVideo", source.get("HasVideo"), "IconId", source.get("IconId"),
                "ProviderId", null, "SupportedCommands", new JsonArray(), "UnavailableCommands", new JsonArray(),
                "CustomCommands", new JsonArray(), "Address", null, "Channel", sourceState.get("Channel"),
                "IsRecording", false, "PlayerState", "Playing".equals(player) ? 1 : "Paused".equals(player) ? 2 : 0,
                "NowPlayingInfo", Js.obj("Description", "", "ImageUrl", "", "Line1Text", Js.s(nowPlaying, "Line1Text", ""),
                        "Line2Text", "", "Line3Text", "", "Line4Text", "", "ImageId", 0), "IconKey", null);
    }

    private static JsonObject room(HomeState state, JsonObject params) throws RpcError {
        JsonObject room = state.find("MediaRooms", "Id", Js.i(params, "roomId", -1));
        if (room == null) {
            throw RpcError.badParams("no media room " + Js.i(params, "roomId", -1));
        }
        return room;
    }

    private static JsonObject group(HomeState state, JsonObject params) throws RpcError {
        JsonObject group = state.find("MediaGroups", "Id", Js.i(params, "groupId", -1));
        if (group == null) {
            throw RpcError.badParams("no media group " + Js.i(params, "groupId", -1));
        }
        return group;
    }

    /** A legacy endpoint: power state 1 = on, 0 = off, from the v2 endpoint state. */
    private static JsonObject endpoint(HomeState state, int id) {
        JsonObject endpoint = state.find("MediaEndpoints", "Id", id);
        if (endpoint == null) {
            return null;
        }
        boolean on = "On".equals(Js.s(state.find("EndpointStates", "Id", id), "PowerState", "Off"));
        JsonArray settings = new JsonArray();
        for (JsonObject setting : state.table("EndpointAudioSettings")) {
            if (Js.i(setting, "EndpointId", -1) == id) {
                settings.add(setting.deepCopy());
            }
        }
        // The legacy power codes: 1 off, 3 on.
        return Js.obj("Id", id, "Name", endpoint.get("Name"), "PowerState", on ? 3 : 1, "Settings", settings);
    }

    /** Bass and treble (setting types 0 and 1, -12..12 dB, default 0; default, adjust, set and feedback supported) of the audio endpoint 12. */
    static void seedAudioSettings(HomeState state) {
        String[] names = {"Bass", "Treble"};
        for (int type = 0; type < names.length; type++) {
            state.table("EndpointAudioSettings").add(Js.obj("EndpointId", 12, "Id", type, "SettingType", type, "Name", names[type],
                    "Units", "dB", "Capabilities", 0b1111, "MinValue", -12, "MaxValue", 12, "Value", 0, "Labels", null));
        }
    }

    /** Changes one audio setting of an endpoint and pushes AudioSettingChanged with its new value. */
    private static void audioSetting(HomeState state, String method, JsonObject params, RpcCall call) throws RpcError {
        int endpointId = Js.i(params, "endpointId", -1);
        int type = Js.i(params, "audioSetting", -1);
        JsonObject setting = null;
        for (JsonObject s : state.table("EndpointAudioSettings")) {
            if (Js.i(s, "EndpointId", -1) == endpointId && Js.i(s, "SettingType", -1) == type) {
                setting = s;
            }
        }
        if (setting == null) {
            throw RpcError.badParams("endpoint " + endpointId + " has no audio setting " + type);
        }
        int min = Js.i(setting, "MinValue", 0);
        int max = Js.i(setting, "MaxValue", 0);
        int value = Js.i(setting, "Value", 0);
        switch (method) {
            case "AdjustAudioSetting": {
                int adjustment = Js.i(params, "adjustmentType", -1);
                if (adjustment == RAISE || adjustment == RAMP_UP) {
                    value++;
                } else if (adjustment == LOWER || adjustment == RAMP_DOWN) {
                    value--;
                }
                break;
            }
            case "SetAudioSetting":
                value = Js.i(params, "value", value);
                break;
            default:
                value = 0;
        }
        setting.addProperty("Value", Math.max(min, Math.min(max, value)));
        int roomId = -1;
        for (JsonObject room : state.table("MediaRooms")) {
            if (Js.ints(room, "Endpoints").contains(endpointId)) {
                roomId = Js.i(room, "Id", -1);
            }
        }
        call.registeredEvent(ROOMS, "AudioSettingChanged", Js.obj("roomId", roomId, "endPointId", endpointId,
                "audioSetting", type, "changedProperties", Js.obj("Value", setting.get("Value"))));
    }

    private static JsonObject groupUpdate(JsonObject group) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"Id", "ActiveSources", "ProblemSources", "IsMuted", "IsPoweredOn", "SleepTimeRemaining", "Volume"}) {
            u.add(key, group.get(key).deepCopy());
        }
        return u;
    }

    private static JsonObject timestamps(HomeState state, String table) {
        JsonObject stamps = new JsonObject();
        for (JsonObject row : state.table(table)) {
            stamps.addProperty(String.valueOf(Js.i(row, "Id", 0)), String.valueOf(state.rev(table)));
        }
        return Js.obj("Timestamps", stamps);
    }

    private static void groupListChanged(HomeState state, String change, JsonObject group, RpcCall call) {
        call.registeredEvent(GROUPS, "GroupListChanged", Js.obj("changes", Js.obj(change, Js.arr(group.deepCopy())),
                "timestamp", String.valueOf(state.bump("MediaGroups"))));
    }
}
