// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcLights: loads and load states; SetLoadStates, room increment/decrement and ramps change the
// levels and push LoadStatesChangedEvent to subscribed clients.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class LightsHandler implements RpcHandler {
    static final String LIGHTS = "IRpcLights";
    private final Ramps ramps = new Ramps();

    @Override
    public String[] instances() {
        return new String[]{LIGHTS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllLoads":
                return Js.obj("Loads", state.rows("Loads"), "LoadListRevstamp", state.rev("Loads"));
            case "GetAllLoadStates":
                return stateList(state, state.table("LoadStates"));
            case "GetLoadStatesForRooms":
                return stateList(state, statesInRooms(state, Js.ints(params, "roomIdList")));
            case "RequestAllLoadStateChangedEvents":
            case "RequestLoadStateChangedEvents":
                call.subscribe(LIGHTS);
                return JsonNull.INSTANCE;
            case "StopAllLoadStateChangedEvents":
                call.unsubscribe(LIGHTS);
                return JsonNull.INSTANCE;
            case "SetLoadStates": {
                List<JsonObject> changed = new ArrayList<>();
                for (JsonObject wanted : Js.objects(Js.a(params, "stateList"))) {
                    JsonObject load = state.find("LoadStates", "LoadId", Js.i(wanted, "LoadId", -1));
                    if (load == null) {
                        throw RpcError.badParams("no load " + Js.i(wanted, "LoadId", -1));
                    }
                    ramps.cancel(Js.i(load, "LoadId", -1));
                    int level = Ramps.clamp(Js.i(wanted, "DestinationLevel", 0));
                    if (Js.has(wanted, "Channel")) {
                        load.addProperty("Channel", Js.s(wanted, "Channel", "White"));
                    }
                    set(state, load, level, Js.i(wanted, "Duration", 0));
                    changed.add(load);
                }
                push(state, changed, call);
                return JsonNull.INSTANCE;
            }
            case "IncrementRooms":
            case "DecrementRooms": {
                boolean up = method.startsWith("Increment");
                List<JsonObject> changed = statesInRooms(state, Js.ints(params, "roomIdList"));
                for (JsonObject load : changed) {
                    int level = Js.i(load, "DestinationLevel", 0);
                    set(state, load, Ramps.clamp(level + (up ? Ramps.STEP : -Ramps.STEP)), 0);
                }
                push(state, changed, call);
                return JsonNull.INSTANCE;
            }
            case "BeginRampRoomsUp":
            case "BeginRampRoomsDown": {
                boolean up = method.endsWith("Up");
                List<JsonObject> changed = statesInRooms(state, Js.ints(params, "roomIdList"));
                for (JsonObject load : changed) {
                    int id = Js.i(load, "LoadId", -1);
                    int duration = ramps.begin(id, Js.i(load, "ChannelLevel", 0), up);
                    load.addProperty("DestinationLevel", up ? Ramps.FULL : 0);
                    load.addProperty("Duration", duration);
                }
                push(state, changed, call);
                return JsonNull.INSTANCE;
            }
            case "EndRampRooms": {
                List<JsonObject> changed = statesInRooms(state, Js.ints(params, "roomIdList"));
                for (JsonObject load : changed) {
                    set(state, load, ramps.end(Js.i(load, "LoadId", -1), Js.i(load, "ChannelLevel", 0)), 0);
                }
                push(state, changed, call);
                return JsonNull.INSTANCE;
            }
            default:
                // This stub accepts any Set…MinimumTime call and ignores it: it stores no value,
                // and later level changes and ramps never read one.
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    /** Sets a load's level; switched loads are either off or full. */
    private static void set(HomeState state, JsonObject load, int level, int duration) {
        if (isSwitched(state, Js.i(load, "LoadId", -1)) && level > 0) {
            level = Ramps.FULL;
        }
        load.addProperty("DestinationLevel", level);
        load.addProperty("ChannelLevel", level);
        load.addProperty("Duration", duration);
    }

    private static boolean isSwitched(HomeState state, int loadId) {
        JsonObject load = state.find("Loads", "Id", loadId);
        return load != null && Js.contains(Js.a(load, "Capabilities"), "Switched");
    }

    private static List<JsonObject> statesInRooms(HomeState state, List<Integer> roomIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject load : state.table("Loads")) {
            if (roomIds.contains(Js.i(load, "RoomId", -1))) {
                out.add(state.find("LoadStates", "LoadId", Js.i(load, "Id", -1)));
            }
        }
        return out;
    }

    private static JsonObject stateList(HomeState state, List<JsonObject> states) {
        return Js.obj("LoadStates", Js.arrOf(states), "LoadStateRevstamp", state.rev("LoadStates"));
    }

    private static void push(HomeState state, List<JsonObject> changed, RpcCall call) {
        if (changed.isEmpty()) {
            return;
        }
        state.bump("LoadStates");
        call.stateEvent(LIGHTS, "LoadStatesChangedEvent", Js.obj("LoadStates", stateList(state, changed)));
    }

    /** Used by scenes and quick actions: sets loads and pushes the lights event. */
    static void apply(HomeState state, java.util.Map<Integer, Integer> levels, RpcCall call) {
        List<JsonObject> changed = new ArrayList<>();
        for (java.util.Map.Entry<Integer, Integer> e : levels.entrySet()) {
            JsonObject load = state.find("LoadStates", "LoadId", e.getKey());
            if (load != null) {
                set(state, load, e.getValue(), 0);
                changed.add(load);
            }
        }
        push(state, changed, call);
    }

}
