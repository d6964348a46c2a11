// Stand-in for the home processor (a device), used by tests and the start command.
// IRpcImageStore: images stored by key and variant (the room and home pictures); SetImage and
// DeleteImage change the list and push ImageListChangedEvent; reads are served whole (v1
// GetImage) or in fragments pushed as ImageDataReceived events (v2 Start/Continue/Cancel).
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class ImageStoreHandler implements RpcHandler {
    static final String IMAGE_STORE = "IRpcImageStore";
    /** Raw bytes per ImageDataReceived fragment. */
    static final int FRAGMENT = 16 * 1024;

    private static final class Transfer {
        final int imageId;
        final byte[] data;
        int packet;

        Transfer(int imageId, byte[] data) {
            this.imageId = imageId;
            this.data = data;
        }
    }

    private final Map<Integer, Transfer> transfers = new HashMap<>();
    private int nextToken = 1;

    @Override
    public String[] instances() {
        return new String[]{IMAGE_STORE};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetImageList":
                return Js.obj("Images", state.rows("Images"), "ImageListRevstamp", state.rev("Images"));
            case "GetImage": {
                String data = state.imageData.get(Js.i(params, "imageId", -1));
                if (data == null) {
                    throw RpcError.badParams("no image " + Js.i(params, "imageId", -1));
                }
                return new JsonPrimitive(data);
            }
            case "StartGetImage": {
                int imageId = Js.i(params, "imageId", -1);
                String data = state.imageData.get(imageId);
                if (data == null) {
                    return new JsonPrimitive("ImageUnknown");
                }
                for (Transfer t : transfers.values()) {
                    if (t.imageId == imageId) {
                        return new JsonPrimitive("AlreadyInProgress");
                    }
                }
                int token = nextToken++;
                Transfer transfer = new Transfer(imageId, Base64.getMimeDecoder().decode(data));
                transfers.put(token, transfer);
                sendFragment(token, transfer, call);
                return new JsonPrimitive("Started");
            }
            case "ContinueGetImage": {
                int token = Js.i(params, "imageToken", -1);
                Transfer transfer = transfers.get(token);
                if (transfer == null) {
                    return new JsonPrimitive("ImageTokenUnknown");
                }
                sendFragment(token, transfer, call);
                return new JsonPrimitive("NextFragmentSent");
            }
            case "CancelGetImage": {
                int imageId = Js.i(params, "imageId", -1);
                boolean removed = transfers.values().removeIf(t -> t.imageId == imageId);
                return new JsonPrimitive(removed ? "Cancelled" : "NotInProgress");
            }
            case "SetImage": {
                String key = Js.s(params, "imageKey", "");
                String variant = Js.s(params, "imageVariant", "");
                String data = Js.s(params, "image", "");
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    throw RpcError.badParams("image is not base64");
                }
                if (key.isEmpty() || bytes.length == 0) {
                    throw RpcError.badParams("imageKey and image are required");
                }
                JsonObject image = null;
                int maxId = 0;
                for (JsonObject row : state.table("Images")) {
                    maxId = Math.max(maxId, Js.i(row, "ImageId", 0));
                    if (key.equals(Js.s(row, "ImageKey", "")) && variant.equals(Js.s(row, "Variant", ""))) {
                        image = row;
                    }
                }
                if (image == null) {
                    image = Js.obj("ImageId", maxId + 1, "ImageKey", key);
                    state.table("Images").add(image);
                }
                String format = Js.canonical(Js.s(params, "imageFormat", "Jpg"), Js.arr("Png", "Jpg", "Pdf", "Svg"));
                image.addProperty("Format", format == null ? "Jpg" : format);
                image.addProperty("Variant", variant);
                image.addProperty("Width", Js.i(params, "width", 0));
                image.addProperty("Height", Js.i(params, "height", 0));
                image.addProperty("ReadOnly", false);
                image.addProperty("Hash", hash(bytes));
                state.imageData.put(Js.i(image, "ImageId", -1), Base64.getEncoder().encodeToString(bytes));
                listChanged(state, Js.arr(image.deepCopy()), new JsonArray(), call);
                return JsonNull.INSTANCE;
            }
            case "DeleteImage": {
                int imageId = Js.i(params, "imageId", -1);
                JsonObject image = state.find("Images", "ImageId", imageId);
                if (image == null || Js.b(image, "ReadOnly", false)) {
                    throw RpcError.badParams("cannot delete image " + imageId);
                }
                state.table("Images").remove(image);
                state.imageData.remove(imageId);
                listChanged(state, new JsonArray(), Js.arr(imageId), call);
                return JsonNull.INSTANCE;
            }
            default:
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    private void sendFragment(int token, Transfer transfer, RpcCall call) {
        int total = Math.max(1, (transfer.data.length + FRAGMENT - 1) / FRAGMENT);
        int start = transfer.packet * FRAGMENT;
        int length = Math.min(FRAGMENT, transfer.data.length - start);
        byte[] chunk = new byte[length];
        System.arraycopy(transfer.data, start, chunk, 0, length);
        transfer.packet++;
        boolean last = transfer.packet >= total;
        if (last) {
            transfers.remove(token);
        }
        call.eventToCaller(IMAGE_STORE, "ImageDataReceived", Js.obj("ImageId", transfer.imageId,
                "ImageRequestState", last ? "Finished" : "InProgress", "ImageToken", token,
                "Data", Base64.getEncoder().encodeToString(chunk), "StartIndex", start, "DataLength", length,
                "PacketNumber", transfer.packet, "TotalPackets", total));
    }

    private static void listChanged(HomeState state, JsonArray updated, JsonArray removed, RpcCall call) {
        call.event(IMAGE_STORE, "ImageListChangedEvent", Js.obj("RemovedImageIds", removed,
                "AddedOrUpdatedImages", updated, "ImageListRevstamp", state.bump("Images")));
    }

    private static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
