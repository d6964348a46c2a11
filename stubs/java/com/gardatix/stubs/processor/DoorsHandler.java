// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcDoors: locks, a garage door and a gate; Open/Close/Toggle commands (capability and
// passcode checked per door) change the operational state and push DoorStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class DoorsHandler implements RpcHandler {
    static final String DOORS = "IRpcDoors";

    @Override
    public String[] instances() {
        return new String[]{DOORS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllDoors":
                return Js.obj("Doors", state.rows("Doors"), "DoorListRevstamp", state.rev("Doors"));
            case "GetAllDoorStates":
                return Js.obj("DoorStates", state.rows("DoorStates"), "DoorStateRevstamp", state.rev("DoorStates"));
            case "RequestAllDoorStateChangedEvents":
                call.subscribe(DOORS);
                return JsonNull.INSTANCE;
            case "StopAllDoorStateChangedEvents":
                call.unsubscribe(DOORS);
                return JsonNull.INSTANCE;
            case "ExecuteDoorCommands": {
                String command = Js.canonical(Js.s(params, "commandType", ""), Js.arr("Open", "Close", "Toggle"));
                if (command == null) {
                    throw RpcError.badParams("commandType " + Js.s(params, "commandType", ""));
                }
                JsonArray results = new JsonArray();
                JsonArray changed = new JsonArray();
                for (JsonObject wanted : Js.objects(Js.a(params, "doors"))) {
                    int doorId = Js.i(wanted, "DoorId", Js.i(wanted, "doorId", -1));
                    String passcode = Js.s(wanted, "Passcode", Js.s(wanted, "passcode", ""));
                    String code = execute(state, doorId, command, passcode);
                    if ("Success".equals(code)) {
                        changed.add(state.find("DoorStates", "DoorId", doorId).deepCopy());
                    }
                    results.add(Js.obj("DoorId", doorId, "ResultCode", code));
                }
                if (changed.size() > 0) {
                    call.stateEvent(DOORS, "DoorStatesChangedEvent", Js.obj("DoorStates",
                            Js.obj("DoorStates", changed, "DoorStateRevstamp", state.bump("DoorStates"))));
                }
                return results;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static String execute(HomeState state, int doorId, String command, String passcode) {
        JsonObject door = state.find("Doors", "Id", doorId);
        JsonObject doorState = state.find("DoorStates", "DoorId", doorId);
        if (door == null || doorState == null) {
            return "UnexpectedError";
        }
        JsonArray capabilities = Js.a(door, "Capabilities");
        if (!Js.contains(capabilities, command) && !Js.contains(capabilities, command + "Passcode")) {
            return "UnsupportedCommand";
        }
        if (Js.contains(capabilities, command + "Passcode") && !state.securityPasscode.equals(passcode)) {
            return "MissingOrIncorrectPasscode";
        }
        String now = Js.s(doorState, "OperationalState", "Closed");
        String next = "Toggle".equals(command) ? ("Closed".equals(now) ? "Open" : "Closed") : ("Open".equals(command) ? "Open" : "Closed");
        doorState.addProperty("OperationalState", next);
        return "Success";
    }
}
