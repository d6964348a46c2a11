// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcMediaPresets: preset providers, preset groups (headers) and the presets in each group;
// group and preset edits push PresetGroupHeadersChanged / PresetsChanged; recalling a preset
// tunes the source (its state change goes out on IRpcMedia).
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class MediaPresetsHandler implements RpcHandler {
    static final String PRESETS = "IRpcMediaPresets";
    private static final int MAX_NAME = 32;

    @Override
    public String[] instances() {
        return new String[]{PRESETS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetProviders":
                return Js.obj("Providers", state.rows("PresetProviders"));
            case "GetPresetGroupHeaders":
                return headers(state, null);
            case "GetPresetGroupHeadersForUser":
                return headers(state, Js.a(params, "userIds"));
            case "CreatePresetGroup": {
                String name = Js.s(params, "name", "").trim();
                String error = nameError(state, name, -1);
                if (error != null) {
                    return Js.obj("PresetGroupId", 0, "ResultCode", error);
                }
                int id = 1;
                for (JsonObject h : state.table("PresetGroupHeaders")) {
                    id = Math.max(id, Js.i(h, "Id", 0) + 1);
                }
                JsonObject header = Js.obj("Id", id, "UserId", Js.i(params, "userId", 0), "Name", name);
                state.table("PresetGroupHeaders").add(header);
                headersChanged(state, header, null, call);
                return Js.obj("PresetGroupId", id, "ResultCode", "Success");
            }
            case "DeletePresetGroup": {
                JsonObject header = group(state, params);
                int id = Js.i(header, "Id", -1);
                state.table("PresetGroupHeaders").remove(header);
                state.table("Presets").removeIf(p -> Js.i(p, "PresetGroupId", -1) == id);
                headersChanged(state, null, id, call);
                return Js.obj("PresetGroupId", id, "ResultCode", "Success");
            }
            case "SetPresetGroupName": {
                JsonObject header = group(state, params);
                String name = Js.s(params, "name", "").trim();
                String error = nameError(state, name, Js.i(header, "Id", -1));
                if (error == null) {
                    header.addProperty("Name", name);
                    headersChanged(state, header, null, call);
                }
                return Js.obj("PresetGroupId", Js.i(header, "Id", -1), "ResultCode", error == null ? "Success" : error);
            }
            case "SetPresetGroupUser": {
                JsonObject header = group(state, params);
                header.addProperty("UserId", Js.i(params, "userId", 0));
                headersChanged(state, header, null, call);
                return Js.obj("PresetGroupId", Js.i(header, "Id", -1), "ResultCode", "Success");
            }
            case "GetPresets": {
                int groupId = Js.i(group(state, params), "Id", -1);
                JsonArray providers = Js.a(params, "setOfProviderIds");
                return Js.obj("SetOfProviderIds", providers.deepCopy(), "Presets", Js.arrOf(presets(state, groupId, providers)),
                        "PresetListRevstamp", state.rev("Presets"));
            }
            case "AddOrUpdatePresets": {
                JsonArray changed = new JsonArray();
                Integer groupId = null;
                for (JsonObject sent : Js.objects(Js.a(params, "newOrModifiedPresets"))) {
                    groupId = Js.i(group(state, Js.obj("presetGroupId", Js.i(sent, "PresetGroupId", -1))), "Id", -1);
                    JsonObject preset = state.find("Presets", "Id", Js.i(sent, "Id", -1));
                    if (preset == null || Js.i(sent, "Id", 0) <= 0) {
                        int id = 1;
                        for (JsonObject p : state.table("Presets")) {
                            id = Math.max(id, Js.i(p, "Id", 0) + 1);
                        }
                        preset = Js.obj("Id", id);
                        state.table("Presets").add(preset);
                    }
                    for (String key : new String[]{"PresetGroupId", "ProviderId", "ProviderStationId", "StationTunerValue",
                            "StationCallLetters", "StationName", "StationImageKey"}) {
                        preset.add(key, sent.has(key) ? sent.get(key).deepCopy() : JsonNull.INSTANCE);
                    }
                    changed.add(preset.deepCopy());
                }
                if (groupId != null) {
                    presetsChanged(state, groupId, changed, new JsonArray(), call);
                }
                return JsonNull.INSTANCE;
            }
            case "DeletePresets": {
                List<Integer> ids = Js.ints(params, "presetIds");
                List<Integer> groups = new ArrayList<>();
                for (int id : ids) {
                    JsonObject preset = state.find("Presets", "Id", id);
                    if (preset != null) {
                        groups.add(Js.i(preset, "PresetGroupId", -1));
                        state.table("Presets").remove(preset);
                    }
                }
                for (int groupId : groups.stream().distinct().toArray(Integer[]::new)) {
                    presetsChanged(state, groupId, new JsonArray(), Js.arr(ids.toArray()), call);
                }
                return JsonNull.INSTANCE;
            }
            case "SetPresetIndex": {
                JsonObject preset = state.find("Presets", "Id", Js.i(params, "presetId", -1));
                if (preset == null) {
                    throw RpcError.badParams("no preset " + Js.i(params, "presetId", -1));
                }
                int groupId = Js.i(preset, "PresetGroupId", -1);
                // The index counts within the presets of the named providers (all when none are named);
                // the group's other presets keep their places.
                List<JsonObject> inGroup = presets(state, groupId, new JsonArray());
                List<JsonObject> listed = presets(state, groupId, Js.a(params, "setOfProviderIds"));
                listed.remove(preset);
                listed.add(Math.max(0, Math.min(listed.size(), Js.i(params, "moveToIndex", 0))), preset);
                java.util.Iterator<JsonObject> next = listed.iterator();
                for (int i = 0; i < inGroup.size(); i++) {
                    if (listed.contains(inGroup.get(i))) {
                        inGroup.set(i, next.next());
                    }
                }
                state.table("Presets").removeIf(p -> Js.i(p, "PresetGroupId", -1) == groupId);
                state.table("Presets").addAll(inGroup);
                presetsChanged(state, Js.i(preset, "PresetGroupId", -1), new JsonArray(), new JsonArray(), call);
                return JsonNull.INSTANCE;
            }
            case "RecallPreset": {
                JsonObject preset = state.find("Presets", "Id", Js.i(params, "presetId", -1));
                JsonObject sourceState = state.find("SourceStates", "Id", Js.i(params, "sourceId", -1));
                if (preset == null || sourceState == null) {
                    throw RpcError.badParams("preset " + Js.i(params, "presetId", -1) + " / source " + Js.i(params, "sourceId", -1));
                }
                sourceState.addProperty("TunerFrequency", Js.s(preset, "StationTunerValue", null));
                sourceState.getAsJsonObject("NowPlaying").addProperty("StationName", Js.s(preset, "StationName", ""));
                sourceState.getAsJsonObject("NowPlaying").addProperty("Line1Text", Js.s(preset, "StationName", ""));
                sourceState.add("PlayerState", Js.arr("Playing"));
                MediaHandler.push(state, call);
                return JsonNull.INSTANCE;
            }
            case "RequestAllPresetsChangedEvents":
            case "RequestPresetsChangedEvents":
                call.subscribe(PRESETS);
                return JsonNull.INSTANCE;
            case "StopAllPresetsChangedEvents":
                call.unsubscribe(PRESETS);
                return JsonNull.INSTANCE;
            default:
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static JsonObject headers(HomeState state, JsonArray userIds) {
        JsonArray out = new JsonArray();
        for (JsonObject h : state.table("PresetGroupHeaders")) {
            if (userIds == null || Js.contains(userIds, String.valueOf(Js.i(h, "UserId", 0)))) {
                out.add(h.deepCopy());
            }
        }
        return Js.obj("Headers", out, "HeadersRevstamp", state.rev("PresetGroupHeaders"));
    }

    private static JsonObject group(HomeState state, JsonObject params) throws RpcError {
        JsonObject header = state.find("PresetGroupHeaders", "Id", Js.i(params, "presetGroupId", -1));
        if (header == null) {
            throw RpcError.badParams("no preset group " + Js.i(params, "presetGroupId", -1));
        }
        return header;
    }

    /** The group's presets, limited to the providers when some are named. */
    private static List<JsonObject> presets(HomeState state, int groupId, JsonArray providers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : state.table("Presets")) {
            if (Js.i(p, "PresetGroupId", -1) == groupId && (providers.size() == 0 || Js.contains(providers, Js.s(p, "ProviderId", "")))) {
                out.add(p);
            }
        }
        return out;
    }

    private static String nameError(HomeState state, String name, int groupId) {
        if (name.isEmpty() || name.length() > MAX_NAME) {
            return "InvalidName";
        }
        for (JsonObject h : state.table("PresetGroupHeaders")) {
            if (Js.i(h, "Id", -1) != groupId && name.equalsIgnoreCase(Js.s(h, "Name", ""))) {
                return "DuplicateName";
            }
        }
        return null;
    }

    private static void headersChanged(HomeState state, JsonObject updated, Integer removedId, RpcCall call) {
        // The group list changes before the operation's result comes back: the app looks a new group up
        // by name in its list once the result is in.
        call.eventsBeforeReply = true;
        // A change of the group list, like the other list changes, goes to every client.
        call.event(PRESETS, "PresetGroupHeadersChanged", Js.obj(
                "RemovedPresetGroupIds", removedId == null ? new JsonArray() : Js.arr(removedId),
                "AddedOrUpdatedPresetGroups", updated == null ? new JsonArray() : Js.arr(updated.deepCopy()),
                "HeadersRevstamp", state.bump("PresetGroupHeaders")));
    }

    private static void presetsChanged(HomeState state, int groupId, JsonArray updated, JsonArray removed, RpcCall call) {
        JsonArray order = new JsonArray();
        JsonArray providers = new JsonArray();
        for (JsonObject p : presets(state, groupId, new JsonArray())) {
            order.add(Js.i(p, "Id", -1));
            if (!Js.contains(providers, Js.s(p, "ProviderId", ""))) {
                providers.add(Js.s(p, "ProviderId", ""));
            }
        }
        long revstamp = state.bump("Presets");
        call.stateEvent(PRESETS, "PresetsChanged", Js.obj("PresetGroupId", groupId, "RemovedPresetIds", removed,
                "AddedOrUpdatedPresets", updated, "UpdatedPresetLists",
                Js.arr(Js.obj("SetOfProviderIds", providers, "NewOrderOfPresetIds", order, "PresetListRevstamp", revstamp))));
    }
}
