// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcQuickActions: the quick action list; running one applies its light levels (and closes the
// shades for "Good Night"), pushing the lights and shades events.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

final class QuickActionsHandler implements RpcHandler {
    static final String QUICK_ACTIONS = "IRpcQuickActions";
    static final int GOOD_NIGHT = 171;

    @Override
    public String[] instances() {
        return new String[]{QUICK_ACTIONS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllQuickActions":
                return Js.obj("QuickActions", state.rows("QuickActions"), "QuickActionListRevstamp", state.rev("QuickActions"));
            case "ExecuteQuickAction": {
                int id = Js.i(params, "quickActionId", -1);
                if (state.find("QuickActions", "Id", id) == null) {
                    throw RpcError.badParams("no quick action " + id);
                }
                Map<Integer, Integer> levels = new HashMap<>();
                Map<Integer, Integer> shades = new HashMap<>();
                if (id == GOOD_NIGHT) {
                    state.table("Loads").forEach(load -> levels.put(Js.i(load, "Id", -1), 0));
                    state.table("Shades").forEach(shade -> shades.put(Js.i(shade, "Id", -1), 0));
                } else {
                    state.table("Loads").stream().filter(load -> Js.i(load, "RoomId", -1) == 1)
                            .forEach(load -> levels.put(Js.i(load, "Id", -1), HomeState.FULL));
                }
                LightsHandler.apply(state, levels, call);
                ShadesHandler.apply(state, shades, call);
                state.quickActionsRun.add(id);
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }
}
