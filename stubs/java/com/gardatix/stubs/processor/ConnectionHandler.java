// Stand-in for the home processor (a device), used by tests and the start command.
// Connection-level objects: Crpc (Register, GetObjects), PyngServiceSmartObject properties
// (DelayState, TimeZoneId), IRpcSystem (client culture), IRpcFirmware and
// VoiceControlRegistration.
package com.gardatix.stubs.processor;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class ConnectionHandler implements RpcHandler {
    @Override
    public String[] instances() {
        return new String[]{"Crpc", "PyngServiceSmartObject", "IRpcSystem", "IRpcFirmware", "VoiceControlRegistration"};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (instance + "." + method) {
            case "Crpc.Register":
                if (!"cip-direct/json-rpc".equals(Js.s(params, "type", "cip-direct/json-rpc"))) {
                    throw RpcError.badParams("type");
                }
                if (call.session != null) {
                    call.session.registered(Js.s(params, "name", ""), Js.s(params, "appType", ""));
                }
                return Js.obj("connectionStatus", "New", "uuid", state.uuid);
            case "Crpc.GetObjects":
                return Js.obj("objects", Js.obj("object", Js.arr(
                        Js.obj("name", "VoiceControlRegistration", "interfaces", Js.arr("IVoiceControlRegistration")),
                        Js.obj("name", "PyngServiceSmartObject", "interfaces", Js.arr("IPyngService")))));
            case "PyngServiceSmartObject.GetProperty": {
                String name = Js.s(params, "propName", "");
                if ("DelayState".equals(name)) {
                    if (call.session != null && state.delaySeconds <= 5) {
                        call.session.readyAfterReply();
                    }
                    return Js.obj("DelayState", state.delaySeconds);
                }
                if ("TimeZoneId".equals(name)) {
                    return Js.obj("TimeZoneId", state.timeZoneId);
                }
                throw RpcError.badParams("unknown property " + name);
            }
            case "VoiceControlRegistration.GetProperty": {
                String name = Js.s(params, "propName", "");
                if ("DialogServiceAddress".equals(name)) {
                    return Js.obj("DialogServiceAddress", "");
                }
                throw RpcError.badParams("unknown property " + name);
            }
            case "VoiceControlRegistration.VerifyRegistration":
                if (Js.s(params, "clientId", "").isEmpty() || Js.s(params, "verificationCode", "").isEmpty()) {
                    throw RpcError.badParams("clientId and verificationCode are required");
                }
                state.voiceRegistrations.put(Js.s(params, "clientId", ""), Js.s(params, "verificationCode", ""));
                return JsonNull.INSTANCE;
            case "IRpcSystem.SetClientCulture":
                state.culture = Js.s(params, "culture", "");
                return JsonNull.INSTANCE;
            case "IRpcFirmware.ClientUpdateStatusReport":
                return JsonNull.INSTANCE;
            default:
                throw RpcError.noMethod(instance + "." + method);
        }
    }
}
