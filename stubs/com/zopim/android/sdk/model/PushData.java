// Stand-in for the Zopim live chat SDK, written for this project; not the real SDK.
package com.zopim.android.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PushData {

    public enum Type { NOT_CHAT, MESSAGE, END }

    private final Type type;
    private final String author;
    private final String message;

    private PushData(Type type, String author, String message) {
        this.type = type;
        this.author = author;
        this.message = message;
    }

    /** Reads the JSON object under "data": "type", "author" and "message". */
    public static PushData getChatNotification(Map<String, String> map) {
        try {
            JSONObject json = new JSONObject(map.get("data"));
            String type = json.optString("type");
            String author = json.isNull("author") ? null : json.optString("author");
            String message = json.isNull("message") ? null : json.optString("message");
            if (type.equalsIgnoreCase("message")) {
                return new PushData(Type.MESSAGE, author, message);
            } else if (type.equalsIgnoreCase("end") || type.equalsIgnoreCase("chat_end")) {
                return new PushData(Type.END, author, message);
            }
            return new PushData(Type.NOT_CHAT, author, message);
        } catch (JSONException e) {
            return new PushData(Type.NOT_CHAT, null, null);
        }
    }

    public Type getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }
}
