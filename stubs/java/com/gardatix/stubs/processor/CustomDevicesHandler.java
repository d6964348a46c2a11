// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcCustomDevices: a third-party-driver device (a fireplace) with its definition and property
// states; SetValue and the power commands change the properties and push DeviceStatesChangedEvent.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class CustomDevicesHandler implements RpcHandler {
    static final String CUSTOM_DEVICES = "IRpcCustomDevices";

    @Override
    public String[] instances() {
        return new String[]{CUSTOM_DEVICES};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllDevices":
                return Js.obj("Devices", state.rows("Devices"), "DeviceListRevstamp", state.rev("Devices"));
            case "GetAllDeviceDefinitions":
                return Js.obj("Definitions", state.rows("DeviceDefinitions"), "DeviceDefinitionListRevstamp", state.rev("DeviceDefinitions"));
            case "GetAllDeviceStates":
                return Js.obj("States", state.rows("DeviceStates"), "DeviceStateListRevstamp", state.rev("DeviceStates"));
            case "RequestAllDeviceStateChangedEvents":
            case "RequestDeviceStateChangedEvents":
                call.subscribe(CUSTOM_DEVICES);
                return JsonNull.INSTANCE;
            case "StopAllDeviceStateChangedEvents":
                call.unsubscribe(CUSTOM_DEVICES);
                return JsonNull.INSTANCE;
            case "SetValue": {
                int deviceId = Js.i(params, "deviceId", -1);
                try {
                    set(state, deviceId, Js.s(params, "propertyId", ""), Js.s(params, "value", ""));
                } catch (RpcError e) {
                    return result(deviceId, "Error", e.getMessage());
                }
                push(state, deviceId, call);
                return result(deviceId, "Success", null);
            }
            case "DoCommand":
            case "DoCommandWithPressRelease": {
                int deviceId = Js.i(params, "deviceId", -1);
                String command = Js.s(params, "command", "");
                if ("Low".equalsIgnoreCase(Js.s(params, "triggerType", "Pulse"))) {
                    return result(deviceId, "Success", null); // the release of a press: nothing more to do
                }
                JsonArray args = Js.a(params, "parameters");
                try {
                    switch (command) {
                        case "PowerOn":
                        case "PowerOff":
                            set(state, deviceId, "Power", String.valueOf(command.equals("PowerOn")));
                            break;
                        case "TogglePower":
                            set(state, deviceId, "Power", String.valueOf(!Boolean.parseBoolean(state.deviceValue(deviceId, "Power"))));
                            break;
                        default:
                            // "<PropertyKey>" with one parameter sets that property.
                            if (args.size() != 1) {
                                return result(deviceId, "Error", "Unknown command " + command);
                            }
                            set(state, deviceId, command, args.get(0).getAsString());
                    }
                } catch (RpcError e) {
                    return result(deviceId, "Error", e.getMessage());
                }
                push(state, deviceId, call);
                return result(deviceId, "Success", null);
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static JsonObject result(int deviceId, String code, String message) {
        return Js.obj("DeviceId", deviceId, "ResultCode", code, "UserMessage", message);
    }

    private static void set(HomeState state, int deviceId, String key, String value) throws RpcError {
        JsonObject device = state.find("Devices", "Id", deviceId);
        if (device == null) {
            throw RpcError.badParams("no device " + deviceId);
        }
        JsonObject definition = HomeState.property(state.find("DeviceDefinitions", "Id", Js.i(device, "DeviceDefinitionId", -1)), key);
        JsonObject current = HomeState.property(state.find("DeviceStates", "DeviceId", deviceId), key);
        if (definition == null || current == null) {
            throw RpcError.badParams("device " + deviceId + " has no property " + key);
        }
        current.addProperty("Value", Values.check(definition, value));
    }

    private static void push(HomeState state, int deviceId, RpcCall call) {
        call.stateEvent(CUSTOM_DEVICES, "DeviceStatesChangedEvent", Js.obj("States", Js.obj(
                "States", Js.arr(state.find("DeviceStates", "DeviceId", deviceId).deepCopy()),
                "DeviceStateListRevstamp", state.bump("DeviceStates"))));
    }
}
