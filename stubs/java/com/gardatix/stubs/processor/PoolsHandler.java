// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcPools: a pool with pump, heater, water temperature, setpoint and lights; SetValue (checked
// against each property's type, limits and choices) and preset recalls change the part states
// and push PoolStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class PoolsHandler implements RpcHandler {
    static final String POOLS = "IRpcPools";

    @Override
    public String[] instances() {
        return new String[]{POOLS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllPools":
                return Js.obj("Pools", state.rows("Pools"), "PoolListRevstamp", state.rev("Pools"));
            case "GetAllPoolStates":
                return Js.obj("PoolStates", state.rows("PoolStates"), "PoolStateRevstamp", state.rev("PoolStates"));
            case "RequestAllPoolStateChangedEvents":
                call.subscribe(POOLS);
                return JsonNull.INSTANCE;
            case "StopAllPoolStateChangedEvents":
                call.unsubscribe(POOLS);
                return JsonNull.INSTANCE;
            case "SetValue": {
                int poolId = Js.i(params, "poolId", -1);
                String partId = Js.s(params, "poolPartId", "");
                String key = Js.s(params, "propertyKey", "");
                set(state, poolId, partId, key, Js.s(params, "value", ""));
                push(state, poolId, call);
                return JsonNull.INSTANCE;
            }
            case "RecallPreset": {
                int poolId = Js.i(params, "poolId", -1);
                String presetId = Js.s(params, "poolPresetId", "");
                JsonObject presetState = null;
                for (JsonObject p : Js.objects(Js.a(state.find("PoolStates", "PoolId", poolId), "PresetStates"))) {
                    if (presetId.equals(Js.s(p, "PresetId", ""))) {
                        presetState = p;
                    }
                }
                if (presetState == null) {
                    throw RpcError.badParams("no preset " + presetId);
                }
                // The spa preset runs the pump and the heater; recalling it again (toggle) turns the heater off.
                boolean active = !Js.b(presetState, "IsActive", false);
                presetState.addProperty("IsActive", active);
                set(state, poolId, "pump", "Power", "true");
                set(state, poolId, "heater", "Power", String.valueOf(active));
                push(state, poolId, call);
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static void set(HomeState state, int poolId, String partId, String key, String value) throws RpcError {
        JsonObject pool = state.find("Pools", "Id", poolId);
        JsonObject part = null;
        for (JsonObject p : Js.objects(Js.a(pool, "Parts"))) {
            if (partId.equals(Js.s(p, "Id", ""))) {
                part = p;
            }
        }
        JsonObject definition = HomeState.property(part, key);
        JsonObject current = HomeState.property(state.poolPartState(poolId, partId), key);
        if (definition == null || current == null) {
            throw RpcError.badParams("no property " + partId + "/" + key + " on pool " + poolId);
        }
        current.addProperty("Value", Values.check(definition, value));
    }

    private static void push(HomeState state, int poolId, RpcCall call) {
        call.stateEvent(POOLS, "PoolStatesChangedEvent", Js.obj("PoolStates", Js.obj(
                "PoolStates", Js.arr(state.find("PoolStates", "PoolId", poolId).deepCopy()),
                "PoolStateRevstamp", state.bump("PoolStates"))));
    }
}
