// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcScenes: light, shade and audio-video scenes per room, their states and per-room ordering; recalling a
// scene applies its stored levels and endpoint sources (pushing the lights/shades/media events) and marks it active; the
// editing calls create, rename, re-capture, reorder and delete scenes.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ScenesHandler implements RpcHandler {
    static final String SCENES = "IRpcScenes";
    private static final JsonArray SCENE_TYPES = Js.arr("Lights", "Shades", "Media", "Fans", "Pools", "SecuritySystems", "Other", "Audio", "Video", "AudioVideo");
    private static final int MAX_NAME = 32;
    private static final int MAX_SCENES_PER_ROOM = 20;
    /** "roomId/type" → explicit order (absent = default order by id). */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();

    @Override
    public String[] instances() {
        return new String[]{SCENES};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllScenes":
                return sceneList(state, state.table("Scenes"));
            case "GetScenesForRooms":
                return sceneList(state, inRooms(state, Js.ints(params, "roomIdList")));
            case "GetAllSceneStates":
                return stateList(state, state.table("SceneStates"));
            case "GetSceneStatesForRooms": {
                List<JsonObject> states = new ArrayList<>();
                for (JsonObject scene : inRooms(state, Js.ints(params, "roomIdList"))) {
                    states.add(state.find("SceneStates", "SceneId", Js.i(scene, "Id", -1)));
                }
                return stateList(state, states);
            }
            case "GetAllRoomSceneOrders": {
                JsonArray out = new JsonArray();
                for (JsonObject room : state.table("Rooms")) {
                    for (JsonElement type : SCENE_TYPES) {
                        JsonObject order = order(state, Js.i(room, "Id", -1), type.getAsString());
                        if (Js.a(order, "SceneIds").size() > 0) {
                            out.add(order);
                        }
                    }
                }
                return out;
            }
            case "GetSupportedRampTimes":
                return Js.arr(0, 1000, 2000, 3000, 5000, 10000, 30000);
            case "IsSceneUsed":
                scene(state, params);
                return new JsonPrimitive(false);
            case "GetLightSceneLoadList":
                return ids(state.sceneLoadLevels.getOrDefault(Js.i(scene(state, params), "Id", -1), Map.of()));
            case "GetShadeSceneShadeList":
                return ids(state.sceneShadePositions.getOrDefault(Js.i(scene(state, params), "Id", -1), Map.of()));
            case "RequestAllSceneStateChangedEvents":
            case "RequestSceneStateChangedEvents":
                call.subscribe(SCENES);
                return JsonNull.INSTANCE;
            case "StopAllSceneStateChangedEvents":
                call.unsubscribe(SCENES);
                return JsonNull.INSTANCE;
            case "RecallScene":
                recall(state, scene(state, params), call);
                return JsonNull.INSTANCE;
            case "ToggleScene": {
                JsonObject scene = scene(state, params);
                int id = Js.i(scene, "Id", -1);
                if ("Active".equals(state.sceneState(id))) {
                    Map<Integer, Integer> off = new HashMap<>();
                    state.sceneLoadLevels.getOrDefault(id, Map.of()).keySet().forEach(load -> off.put(load, 0));
                    LightsHandler.apply(state, off, call);
                    setStates(state, Map.of(id, "Inactive"), call);
                } else {
                    recall(state, scene, call);
                }
                return JsonNull.INSTANCE;
            }
            case "CreateLightScene":
            case "CreateShadeScene": {
                boolean lights = method.equals("CreateLightScene");
                int roomId = Js.i(params, "roomId", -1);
                String name = Js.s(params, "name", "").trim();
                String error = nameError(state, roomId, name, -1);
                if (error == null && inRoom(state, roomId).size() >= MAX_SCENES_PER_ROOM) {
                    error = "MaximumSceneCountPerRoomReached";
                }
                if (error != null) {
                    return Js.obj("SceneId", 0, "ErrorCode", error);
                }
                int id = nextId(state);
                state.addScene(id, lights ? "Lights" : "Shades", name, roomId, "Custom", true);
                JsonObject scene = state.find("Scenes", "Id", id);
                scene.addProperty("CustomIconName", Js.s(params, "customIconName", null));
                scene.addProperty("RampTime", Js.i(params, "rampTime", 1000));
                if (Js.has(params, "visibleInRooms")) {
                    scene.add("VisibleInRooms", Js.arr(Js.ints(params, "visibleInRooms").toArray()));
                }
                if (lights) {
                    state.sceneLoadLevels.put(id, capture(state, "LoadStates", "LoadId", "DestinationLevel", Js.ints(params, "loadIdList")));
                } else {
                    state.sceneShadePositions.put(id, capture(state, "ShadeStates", "ShadeId", "DestinationPosition", Js.ints(params, "shadeIdList")));
                }
                listChanged(state, scene, null, call);
                // The new scene's state follows its list entry (the app lists only scenes it has a state for).
                call.event(SCENES, "SceneStatesChangedEvent", Js.obj("SceneStates", Js.obj("SceneStates",
                        Js.arr(state.find("SceneStates", "SceneId", id).deepCopy()), "StateRevstamp", state.bump("SceneStates"))));
                return Js.obj("SceneId", id, "ErrorCode", "Success");
            }
            case "SetSceneName": {
                JsonObject scene = scene(state, params);
                String name = Js.s(params, "name", "").trim();
                String error = nameError(state, Js.i(scene, "RoomId", -1), name, Js.i(scene, "Id", -1));
                if (error == null && !Js.contains(Js.a(scene, "Capabilities"), "Editable")) {
                    error = "ReadOnly";
                }
                if (error == null) {
                    scene.addProperty("SceneName", name);
                    listChanged(state, scene, null, call);
                }
                return Js.obj("SceneId", Js.i(scene, "Id", -1), "ErrorCode", error == null ? "Success" : error);
            }
            case "SetSceneVisibility": {
                JsonObject scene = scene(state, params);
                scene.add("VisibleInRooms", Js.arr(Js.ints(params, "visibleInRooms").toArray()));
                listChanged(state, scene, null, call);
                return JsonNull.INSTANCE;
            }
            case "SetCustomSceneIcon": {
                JsonObject scene = scene(state, params);
                scene.addProperty("IconId", "Custom");
                scene.addProperty("CustomIconName", Js.s(params, "customIconName", null));
                listChanged(state, scene, null, call);
                return JsonNull.INSTANCE;
            }
            case "SetLightSceneRampTime": {
                JsonObject scene = scene(state, params);
                scene.addProperty("RampTime", Js.l(params, "rampTime", 0));
                listChanged(state, scene, null, call);
                return JsonNull.INSTANCE;
            }
            case "SetLightSceneLoadList": {
                JsonObject scene = scene(state, params);
                state.sceneLoadLevels.put(Js.i(scene, "Id", -1), capture(state, "LoadStates", "LoadId", "DestinationLevel", Js.ints(params, "loadIdList")));
                listChanged(state, scene, null, call);
                return JsonNull.INSTANCE;
            }
            case "SetShadeSceneShadeList": {
                JsonObject scene = scene(state, params);
                state.sceneShadePositions.put(Js.i(scene, "Id", -1), capture(state, "ShadeStates", "ShadeId", "DestinationPosition", Js.ints(params, "shadeIdList")));
                listChanged(state, scene, null, call);
                return JsonNull.INSTANCE;
            }
            case "DeleteScene": {
                JsonObject scene = scene(state, params);
                int id = Js.i(scene, "Id", -1);
                if (!Js.contains(Js.a(scene, "Capabilities"), "Deletable")) {
                    return Js.obj("SceneId", id, "ErrorCode", "CannotDeleteBuiltIn");
                }
                state.table("Scenes").remove(scene);
                state.table("SceneStates").remove(state.find("SceneStates", "SceneId", id));
                state.sceneLoadLevels.remove(id);
                state.sceneShadePositions.remove(id);
                for (JsonObject order : orders.values()) {
                    JsonArray kept = new JsonArray();
                    Js.a(order, "SceneIds").forEach(e -> {
                        if (e.getAsInt() != id) {
                            kept.add(e);
                        }
                    });
                    order.add("SceneIds", kept);
                }
                listChanged(state, null, id, call);
                return Js.obj("SceneId", id, "ErrorCode", "Success");
            }
            case "SetSceneOrderingMode": {
                int roomId = Js.i(params, "roomId", -1);
                String type = sceneType(Js.s(params, "type", ""));
                String mode = Js.canonical(Js.s(params, "mode", ""), Js.arr("Default", "Explicit"));
                if (mode == null) {
                    throw RpcError.badParams("mode");
                }
                JsonObject order = order(state, roomId, type);
                order.addProperty("Mode", mode);
                orders.put(roomId + "/" + type, order);
                orderChanged(state, order, call);
                return JsonNull.INSTANCE;
            }
            case "SetSceneOrder": {
                JsonObject sent = params.has("sceneOrder") && params.get("sceneOrder").isJsonObject()
                        ? params.getAsJsonObject("sceneOrder") : new JsonObject();
                JsonElement room = Js.any(sent, "RoomId", "roomId");
                JsonElement type = Js.any(sent, "Type", "sceneType");
                JsonElement mode = Js.any(sent, "Mode", "sceneOrderingMode");
                JsonElement sceneIds = Js.any(sent, "SceneIds", "sceneIds");
                if (room == null || type == null) {
                    throw RpcError.badParams("sceneOrder");
                }
                String canonicalType = sceneType(type.getAsString());
                JsonObject order = Js.obj("RoomId", room.getAsInt(), "Type", canonicalType,
                        "Mode", mode == null ? "Explicit" : Js.canonical(mode.getAsString(), Js.arr("Default", "Explicit")),
                        "SceneIds", sceneIds != null && sceneIds.isJsonArray() ? sceneIds.deepCopy() : new JsonArray());
                orders.put(room.getAsInt() + "/" + canonicalType, order);
                orderChanged(state, order, call);
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static String sceneType(String sent) throws RpcError {
        String type = Js.canonical(sent, SCENE_TYPES);
        if (type == null) {
            throw RpcError.badParams("scene type " + sent);
        }
        return type;
    }

    private static JsonObject scene(HomeState state, JsonObject params) throws RpcError {
        JsonObject scene = state.find("Scenes", "Id", Js.i(params, "sceneId", -1));
        if (scene == null) {
            throw RpcError.badParams("no scene " + Js.i(params, "sceneId", -1));
        }
        return scene;
    }

    private static List<JsonObject> inRoom(HomeState state, int roomId) {
        return inRooms(state, List.of(roomId));
    }

    /** Scenes of the rooms or visible in them. */
    private static List<JsonObject> inRooms(HomeState state, List<Integer> roomIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject scene : state.table("Scenes")) {
            boolean visible = roomIds.contains(Js.i(scene, "RoomId", -1));
            for (int room : Js.ints(scene, "VisibleInRooms")) {
                visible |= roomIds.contains(room);
            }
            if (visible) {
                out.add(scene);
            }
        }
        return out;
    }

    private static String nameError(HomeState state, int roomId, String name, int sceneId) {
        if (name.isEmpty()) {
            return "InvalidName";
        }
        if (name.length() > MAX_NAME) {
            return "NameTooLong";
        }
        if (!name.matches("[\\p{L}\\p{N} '&()\\-.,!]+")) {
            return "InvalidCharactersInName";
        }
        for (JsonObject other : state.table("Scenes")) {
            if (Js.i(other, "RoomId", -1) == roomId && Js.i(other, "Id", -1) != sceneId
                    && name.equalsIgnoreCase(Js.s(other, "SceneName", ""))) {
                return "DuplicateName";
            }
        }
        return null;
    }

    private static int nextId(HomeState state) {
        int max = 1000;
        for (JsonObject scene : state.table("Scenes")) {
            max = Math.max(max, Js.i(scene, "Id", 0));
        }
        return max + 1;
    }

    /** The current levels of the listed devices (what a new or re-captured scene stores). */
    private static Map<Integer, Integer> capture(HomeState state, String table, String idKey, String levelKey, List<Integer> ids) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        for (int id : ids) {
            JsonObject row = state.find(table, idKey, id);
            if (row != null) {
                out.put(id, Js.i(row, levelKey, 0));
            }
        }
        return out;
    }

    private static JsonArray ids(Map<Integer, Integer> levels) {
        return Js.arr(levels.keySet().toArray());
    }

    private void recall(HomeState state, JsonObject scene, RpcCall call) {
        int id = Js.i(scene, "Id", -1);
        LightsHandler.apply(state, state.sceneLoadLevels.getOrDefault(id, Map.of()), call);
        ShadesHandler.apply(state, state.sceneShadePositions.getOrDefault(id, Map.of()), call);
        MediaHandler.route(state, state.sceneEndpointSources.getOrDefault(id, Map.of()), call);
        Map<Integer, String> changes = new LinkedHashMap<>();
        for (JsonObject other : inRoom(state, Js.i(scene, "RoomId", -1))) {
            if (Js.s(other, "Type", "").equals(Js.s(scene, "Type", "")) && Js.i(other, "RoomId", -1) == Js.i(scene, "RoomId", -1)) {
                changes.put(Js.i(other, "Id", -1), "Inactive");
            }
        }
        changes.put(id, "Active");
        setStates(state, changes, call);
    }

    private static void setStates(HomeState state, Map<Integer, String> changes, RpcCall call) {
        JsonArray changed = new JsonArray();
        for (Map.Entry<Integer, String> e : changes.entrySet()) {
            JsonObject row = state.find("SceneStates", "SceneId", e.getKey());
            if (row != null && !e.getValue().equals(Js.s(row, "State", ""))) {
                row.addProperty("State", e.getValue());
                changed.add(row.deepCopy());
            }
        }
        if (changed.size() > 0) {
            call.event(SCENES, "SceneStatesChangedEvent", Js.obj("SceneStates",
                    Js.obj("SceneStates", changed, "StateRevstamp", state.bump("SceneStates"))));
        }
    }

    private JsonObject order(HomeState state, int roomId, String type) {
        JsonObject explicit = orders.get(roomId + "/" + type);
        if (explicit != null && "Explicit".equals(Js.s(explicit, "Mode", ""))) {
            return explicit.deepCopy();
        }
        JsonArray ids = new JsonArray();
        for (JsonObject scene : state.table("Scenes")) {
            if (Js.i(scene, "RoomId", -1) == roomId && type.equals(Js.s(scene, "Type", ""))) {
                ids.add(Js.i(scene, "Id", -1));
            }
        }
        return Js.obj("RoomId", roomId, "Type", type, "Mode", "Default", "SceneIds", ids);
    }

    private static JsonObject sceneList(HomeState state, List<JsonObject> scenes) {
        return Js.obj("Scenes", Js.arrOf(scenes), "SceneListRevstamp", state.rev("Scenes"));
    }

    private static JsonObject stateList(HomeState state, List<JsonObject> states) {
        return Js.obj("SceneStates", Js.arrOf(states), "StateRevstamp", state.rev("SceneStates"));
    }

    private static void listChanged(HomeState state, JsonObject updated, Integer removedId, RpcCall call) {
        call.event(SCENES, "SceneListChangedEvent", Js.obj(
                "RemovedSceneIds", removedId == null ? new JsonArray() : Js.arr(removedId),
                "AddedOrUpdatedScenes", updated == null ? new JsonArray() : Js.arr(updated.deepCopy()),
                "SceneListRevstamp", state.bump("Scenes")));
    }

    private static void orderChanged(HomeState state, JsonObject order, RpcCall call) {
        call.event(SCENES, "SceneOrderChangedEvent", Js.obj("UpdatedSceneOrder", Js.arr(order.deepCopy()),
                "SceneOrderRevstamp", state.bump("SceneOrders")));
    }
}
