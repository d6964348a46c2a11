// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcShades: shades (one of them a group of two), their positions; set, increment/decrement and
// ramps by shade, group or room change the positions and push ShadeStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShadesHandler implements RpcHandler {
    static final String SHADES = "IRpcShades";
    private final Ramps ramps = new Ramps();

    @Override
    public String[] instances() {
        return new String[]{SHADES};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllShades":
                return Js.obj("Shades", state.rows("Shades"), "ShadeListRevstamp", state.rev("Shades"));
            case "GetAllShadeStates":
                return stateList(state, state.table("ShadeStates"));
            case "GetShadeStatesForRooms":
                return stateList(state, states(state, inRooms(state, Js.ints(params, "roomIdList"))));
            case "GetShadesForGroup": {
                List<JsonObject> shades = new ArrayList<>();
                for (int id : members(state, Js.i(params, "shadeGroupId", -1))) {
                    shades.add(state.find("Shades", "Id", id));
                }
                return Js.obj("Shades", Js.arrOf(shades), "ShadeListRevstamp", state.rev("Shades"));
            }
            case "GetShadeStatesForGroup":
                return stateList(state, states(state, members(state, Js.i(params, "shadeGroupId", -1))));
            case "RequestAllShadeStateChangedEvents":
            case "RequestShadeStateChangedEvents":
                call.subscribe(SHADES);
                return JsonNull.INSTANCE;
            case "StopAllShadeStateChangedEvents":
                call.unsubscribe(SHADES);
                return JsonNull.INSTANCE;
            case "SetShadeStates": {
                Set<Integer> changed = new LinkedHashSet<>();
                for (JsonObject wanted : Js.objects(Js.a(params, "shadeStateList"))) {
                    int position = Ramps.clamp(Js.i(wanted, "DestinationPosition", 0));
                    for (int id : expand(state, List.of(Js.i(wanted, "ShadeId", -1)))) {
                        ramps.cancel(id);
                        set(state, id, position);
                        changed.add(id);
                    }
                }
                push(state, changed, call);
                return JsonNull.INSTANCE;
            }
            case "IncrementShades":
            case "DecrementShades":
                return step(state, expand(state, Js.ints(params, "shadeIdList")), method.startsWith("Increment"), call);
            case "IncrementRooms":
            case "DecrementRooms":
                return step(state, inRooms(state, Js.ints(params, "roomIdList")), method.startsWith("Increment"), call);
            case "BeginRampShadesUp":
            case "BeginRampShadesDown":
                return begin(state, expand(state, Js.ints(params, "shadeIdList")), method.endsWith("Up"), call);
            case "BeginRampRoomsUp":
            case "BeginRampRoomsDown":
                return begin(state, inRooms(state, Js.ints(params, "roomIdList")), method.endsWith("Up"), call);
            case "EndRampShades":
                return end(state, expand(state, Js.ints(params, "shadeIdList")), call);
            case "EndRampRooms":
                return end(state, inRooms(state, Js.ints(params, "roomIdList")), call);
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private JsonElement step(HomeState state, List<Integer> ids, boolean up, RpcCall call) {
        for (int id : ids) {
            ramps.cancel(id);
            set(state, id, Ramps.clamp(position(state, id) + (up ? Ramps.STEP : -Ramps.STEP)));
        }
        push(state, ids, call);
        return JsonNull.INSTANCE;
    }

    private JsonElement begin(HomeState state, List<Integer> ids, boolean up, RpcCall call) {
        for (int id : ids) {
            JsonObject shade = state.find("ShadeStates", "ShadeId", id);
            int duration = ramps.begin(id, Js.i(shade, "ChannelPosition", 0), up);
            shade.addProperty("DestinationPosition", up ? Ramps.FULL : 0);
            shade.addProperty("Duration", duration);
        }
        push(state, ids, call);
        return JsonNull.INSTANCE;
    }

    private JsonElement end(HomeState state, List<Integer> ids, RpcCall call) {
        for (int id : ids) {
            set(state, id, ramps.end(id, Js.i(state.find("ShadeStates", "ShadeId", id), "ChannelPosition", 0)));
        }
        push(state, ids, call);
        return JsonNull.INSTANCE;
    }

    private static int position(HomeState state, int id) {
        return Js.i(state.find("ShadeStates", "ShadeId", id), "DestinationPosition", 0);
    }

    private static void set(HomeState state, int id, int position) {
        JsonObject shade = state.find("ShadeStates", "ShadeId", id);
        if (shade != null) {
            shade.addProperty("ChannelPosition", position);
            shade.addProperty("DestinationPosition", position);
            shade.addProperty("Duration", 0);
        }
    }

    /** Member shades of a group (a plain shade counts as its own group of one). */
    private static List<Integer> members(HomeState state, int groupId) {
        return state.shadeGroups.getOrDefault(groupId, state.find("Shades", "Id", groupId) == null ? List.of() : List.of(groupId));
    }

    /** Replaces group ids by their members; unknown ids are dropped. */
    private static List<Integer> expand(HomeState state, List<Integer> ids) {
        Set<Integer> out = new LinkedHashSet<>();
        for (int id : ids) {
            out.addAll(members(state, id));
        }
        return new ArrayList<>(out);
    }

    /** The real (non-group) shades in the rooms. */
    private static List<Integer> inRooms(HomeState state, List<Integer> roomIds) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject shade : state.table("Shades")) {
            if (roomIds.contains(Js.i(shade, "RoomId", -1)) && !Js.b(shade, "IsGroup", false)) {
                out.add(Js.i(shade, "Id", -1));
            }
        }
        return out;
    }

    private static List<JsonObject> states(HomeState state, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            JsonObject s = state.find("ShadeStates", "ShadeId", id);
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonObject stateList(HomeState state, List<JsonObject> states) {
        return Js.obj("ShadeStates", Js.arrOf(states), "ShadeStateRevstamp", state.rev("ShadeStates"));
    }

    /** Brings each group's state in line with its members (mean position), then pushes the changed states. */
    private static void push(HomeState state, java.util.Collection<Integer> changedIds, RpcCall call) {
        if (changedIds.isEmpty()) {
            return;
        }
        Set<Integer> all = new LinkedHashSet<>(changedIds);
        for (Map.Entry<Integer, List<Integer>> group : state.shadeGroups.entrySet()) {
            if (group.getValue().stream().anyMatch(changedIds::contains)) {
                long channel = 0;
                long destination = 0;
                for (int member : group.getValue()) {
                    JsonObject m = state.find("ShadeStates", "ShadeId", member);
                    channel += Js.i(m, "ChannelPosition", 0);
                    destination += Js.i(m, "DestinationPosition", 0);
                }
                JsonObject g = state.find("ShadeStates", "ShadeId", group.getKey());
                g.addProperty("ChannelPosition", channel / group.getValue().size());
                g.addProperty("DestinationPosition", destination / group.getValue().size());
                all.add(group.getKey());
            }
        }
        state.bump("ShadeStates");
        call.stateEvent(SHADES, "ShadeStatesChangedEvent", Js.obj("ShadeStates", stateList(state, states(state, new ArrayList<>(all)))));
    }

    /** Used by scenes: sets shade positions and pushes the shades event. */
    static void apply(HomeState state, Map<Integer, Integer> positions, RpcCall call) {
        List<Integer> changed = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : positions.entrySet()) {
            for (int id : expand(state, List.of(e.getKey()))) {
                set(state, id, e.getValue());
                changed.add(id);
            }
        }
        push(state, changed, call);
    }
}
