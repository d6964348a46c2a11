// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcHouse: house information (with the RpcApis versions), rooms, room groups, room name and
// do-not-disturb changes, the advanced user password and cloud pairing.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class HouseHandler implements RpcHandler {
    static final String HOUSE = "IRpcHouse";
    private static final int MAX_ROOM_NAME = 40;
    boolean advancedUserPasswordEnabled = false;

    @Override
    public String[] instances() {
        return new String[]{HOUSE};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetHouseInformation":
                return state.houseInformation();
            case "GetAllRooms":
                return Js.obj("Rooms", state.rows("Rooms"), "RoomListRevstamp", state.rev("Rooms"));
            case "GetAllRoomGroups":
                return Js.obj("RoomGroups", state.rows("RoomGroups"), "RoomGroupListRevstamp", state.rev("RoomGroups"));
            case "IsAdvancedUserPasswordEnabled":
                return new JsonPrimitive(advancedUserPasswordEnabled);
            case "ValidateAdvancedUserPassword":
                return new JsonPrimitive(state.advancedUserPassword.equals(Js.s(params, "password", null)));
            case "SetRoomName": {
                int roomId = Js.i(params, "roomId", -1);
                JsonObject room = room(state, roomId);
                String name = Js.s(params, "newRoomName", "").trim();
                String code = "Success";
                if (name.isEmpty() || name.length() > MAX_ROOM_NAME) {
                    code = "InvalidName";
                } else if (nameTaken(state, roomId, name)) {
                    code = "DuplicateName";
                } else {
                    room.addProperty("RoomName", name);
                    roomChanged(state, room, call);
                }
                return Js.obj("RoomId", roomId, "ErrorCode", code);
            }
            case "SetRoomDoNotDisturb": {
                JsonObject room = room(state, Js.i(params, "roomId", -1));
                room.addProperty("DoNotDisturb", Js.b(params, "newDoNotDisturb", false));
                roomChanged(state, room, call);
                return JsonNull.INSTANCE;
            }
            case "BeginCloudPairing":
                if (Js.s(params, "token", "").isEmpty()) {
                    return Js.obj("ResultCode", "TokenRejected", "PairingResultMessage", "The provided token was not accepted");
                }
                if (state.cloudPairing != null) {
                    state.cloudPairing.accept(Js.s(params, "token", ""), state.houseInformation());
                }
                call.event(HOUSE, "CloudPairingStatusChangedEvent", Js.obj("ResultStatus", "PairingSuccessful"));
                return Js.obj("ResultCode", "PairingStarted", "PairingResultMessage", "Pairing was started successfully.");
            default:
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private static JsonObject room(HomeState state, int roomId) throws RpcError {
        JsonObject room = state.find("Rooms", "Id", roomId);
        if (room == null) {
            throw RpcError.badParams("no room " + roomId);
        }
        return room;
    }

    private static boolean nameTaken(HomeState state, int roomId, String name) {
        for (JsonObject other : state.table("Rooms")) {
            if (Js.i(other, "Id", -1) != roomId && name.equalsIgnoreCase(Js.s(other, "RoomName", ""))) {
                return true;
            }
        }
        return false;
    }

    private static void roomChanged(HomeState state, JsonObject room, RpcCall call) {
        call.event(HOUSE, "RoomListChangedEvent", Js.obj("RemovedRoomIds", new JsonArray(),
                "AddedOrUpdatedRooms", Js.arr(room.deepCopy()), "RoomListRevstamp", state.bump("Rooms")));
    }
}
