// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcSecuritySystem: security systems with areas and a passcode; area commands (checked against
// the passcode) and keypad presses (digits, then a function button) arm or disarm an area and
// push SecuritySystemStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class SecurityHandler implements RpcHandler {
    static final String SECURITY = "IRpcSecuritySystem";

    @Override
    public String[] instances() {
        return new String[]{SECURITY};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllSecuritySystems":
            case "GetAllSecuritySystemsV2":
                return Js.obj("SecuritySystems", state.rows("SecuritySystems"), "SecuritySystemListRevstamp", state.rev("SecuritySystems"));
            case "GetAllSecuritySystemStates":
                return stateList(state, state.rows("SecuritySystemStates"));
            case "RequestAllSecuritySystemStateChangedEvents":
            case "RequestSecuritySystemStateChangedEvents":
                call.subscribe(SECURITY);
                return JsonNull.INSTANCE;
            case "StopAllSecuritySystemStateChangedEvents":
                call.unsubscribe(SECURITY);
                return JsonNull.INSTANCE;
            case "ExecuteSecuritySystemAreaCommand": {
                int systemId = Js.i(params, "securitySystemId", -1);
                int areaId = Js.i(params, "areaId", -1);
                int commandId = Js.i(params, "commandId", -1);
                JsonObject command = areaCommand(state, systemId, areaId, commandId);
                String code;
                if (command == null || !HomeState.AREA_COMMANDS.containsKey(commandId) || state.securityArea(systemId, areaId) == null) {
                    code = "InvalidParameters";
                } else if (Js.b(command, "RequiresPasscode", false) && !state.securityPasscode.equals(Js.s(params, "passcode", ""))) {
                    code = "InvalidPasscode";
                } else {
                    state.setArming(systemId, areaId, HomeState.AREA_COMMANDS.get(commandId));
                    push(state, systemId, call);
                    code = "Success";
                }
                return Js.obj("CommandId", commandId, "ResultCode", code);
            }
            case "KeypadNumericButtonPress": {
                int systemId = system(state, params);
                String button = Js.s(params, "numericButton", "");
                if (!button.matches("(?i)BUTTON_?\\d")) {
                    throw RpcError.badParams("numericButton " + button);
                }
                StringBuilder entry = state.keypadEntry.computeIfAbsent(systemId, k -> new StringBuilder());
                entry.append(button.charAt(button.length() - 1));
                keypadText(state, systemId, "*".repeat(entry.length()));
                push(state, systemId, call);
                return JsonNull.INSTANCE;
            }
            case "KeypadFunctionButtonPress": {
                int systemId = system(state, params);
                int functionId = Js.i(params, "functionButtonId", -1);
                StringBuilder entry = state.keypadEntry.computeIfAbsent(systemId, k -> new StringBuilder());
                String typed = entry.toString();
                entry.setLength(0);
                String target = HomeState.AREA_COMMANDS.get(functionId);
                if (target == null) {
                    throw RpcError.badParams("functionButtonId " + functionId);
                }
                if (!state.securityPasscode.equals(typed)) {
                    keypadText(state, systemId, "Invalid code");
                } else {
                    JsonObject system = state.find("SecuritySystems", "Id", systemId);
                    for (JsonObject area : Js.objects(Js.a(system, "Areas"))) {
                        state.setArming(systemId, Js.i(area, "Id", -1), target);
                    }
                }
                push(state, systemId, call);
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static int system(HomeState state, JsonObject params) throws RpcError {
        int systemId = Js.i(params, "securitySystemId", -1);
        if (state.find("SecuritySystems", "Id", systemId) == null) {
            throw RpcError.badParams("no security system " + systemId);
        }
        return systemId;
    }

    private static JsonObject areaCommand(HomeState state, int systemId, int areaId, int commandId) {
        JsonObject system = state.find("SecuritySystems", "Id", systemId);
        for (JsonObject area : Js.objects(Js.a(system, "Areas"))) {
            if (Js.i(area, "Id", -1) == areaId) {
                for (JsonObject command : Js.objects(Js.a(area, "SupportedCommands"))) {
                    if (Js.i(command, "Id", -1) == commandId) {
                        return command;
                    }
                }
            }
        }
        return null;
    }

    private static void keypadText(HomeState state, int systemId, String text) {
        JsonObject system = state.find("SecuritySystemStates", "SecuritySystemId", systemId);
        system.getAsJsonObject("KeypadState").addProperty("StatusText", text);
    }

    private static JsonObject stateList(HomeState state, JsonArray states) {
        return Js.obj("SecuritySystemStates", states, "SecuritySystemStateRevstamp", state.rev("SecuritySystemStates"));
    }

    private static void push(HomeState state, int systemId, RpcCall call) {
        state.bump("SecuritySystemStates");
        JsonObject system = state.find("SecuritySystemStates", "SecuritySystemId", systemId);
        call.stateEvent(SECURITY, "SecuritySystemStatesChangedEvent",
                Js.obj("SecuritySystemStates", stateList(state, Js.arr(system.deepCopy()))));
    }
}
