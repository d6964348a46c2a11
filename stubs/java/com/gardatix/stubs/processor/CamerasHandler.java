// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcCameras: the camera list; PTZ commands are accepted when the camera supports them and
// counted per camera (read back by tests). The cameras' snapshot URIs and credentials point at the
// camera stand-in the processor starts with it.
package com.gardatix.stubs.processor;

import com.gardatix.stubs.camera.CameraStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class CamerasHandler implements RpcHandler {
    static final String CAMERAS = "IRpcCameras";

    /**
     * Points every camera's snapshot at the camera stand-in, with the credentials it accepts (162 asks
     * for basic). The external address (the home router's forward, used away from the home's network)
     * leads to the same server here.
     */
    static void useCameraServer(HomeState state, CameraStandIn server) {
        server.scheme(162, CameraStandIn.Scheme.BASIC);
        for (JsonObject camera : state.table("Cameras")) {
            camera.addProperty("SnapshotUriInternal", server.snapshotUrl(Js.i(camera, "Id", -1)));
            camera.addProperty("SnapshotUriExternal", server.snapshotUrl(Js.i(camera, "Id", -1)));
            camera.addProperty("Username", server.username());
            camera.addProperty("Password", server.password());
        }
        state.bump("Cameras");
    }

    @Override
    public String[] instances() {
        return new String[]{CAMERAS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetAllCameras":
                return Js.obj("Cameras", state.rows("Cameras"), "CameraListRevstamp", state.rev("Cameras"));
            case "SendCommand": {
                JsonObject camera = state.find("Cameras", "Id", Js.i(params, "cameraId", -1));
                if (camera == null) {
                    throw RpcError.badParams("no camera " + Js.i(params, "cameraId", -1));
                }
                String command = Js.canonical(Js.s(params, "command", ""), Js.a(camera, "SupportedCommands"));
                if (command == null) {
                    throw RpcError.badParams("unsupported command " + Js.s(params, "command", ""));
                }
                state.cameraCommands.add(Js.i(camera, "Id", -1) + ":" + command + ":" + Js.s(params, "triggerType", "Pulse"));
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
