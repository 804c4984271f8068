/*
 * Holds one push message from two sources. fromJson parses the server's text, and the Parcel
 * constructor with writeToParcel carries the message between components. fromJson leaves the
 * message type at 0 and the channel at null, so callers set them afterwards with the setters. Both
 * maps start empty and are never null after either path.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as the push server sent it. The action type says what a click does: 1 open the
 * app, 2 view the target URI, 3 open the Activity named by the target, 4 broadcast to the app.
 * extra is handed on as intent extras, collectedData goes with the click event.
 */
public class OriginalPushMessage implements Parcelable {
    private static final String TAG = "OriginalPushMessage";

    /**
     * Not read by fromJson. Only setMessageType or a Parcel sets it.
     */
    private int mMessageType;
    private String mMessageName;
    private String mTitle;
    private int mActionType;
    private String mActionTarget;
    private Map<String, String> mExtra = new HashMap<>();
    private Map<String, String> mCollectedData = new HashMap<>();
    private PushChannel mPushChannel;

    private OriginalPushMessage() {
    }

    /**
     * Null when the text is not a JSON object. extra and collectedData may be objects or JSON
     * text; an absent or bad one gives an empty map.
     */
    @Nullable
    public static OriginalPushMessage fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            OriginalPushMessage message = new OriginalPushMessage();
            // The null fallback keeps an absent field null instead of an empty string.
            message.mMessageName = jsonObject.optString("messageName", null);
            message.mTitle = jsonObject.optString("title", null);
            // An absent or non-numeric actionType gives 0, which matches none of the action types
            // 1 to 4.
            message.mActionType = jsonObject.optInt("actionType");
            message.mActionTarget = jsonObject.optString("actionTarget", null);
            // optString returns an object's JSON text and returns an empty string when the key is
            // missing. string2Map therefore always gets text, whichever form the server used.
            message.mExtra = StringUtil.string2Map(jsonObject.optString("extra"));
            message.mCollectedData = StringUtil.string2Map(jsonObject.optString("collectedData"));
            return message;
        } catch (JSONException e) {
            // Only the outer parse can throw here, since every field uses an opt method.
            Logger.e(TAG, e);
            return null;
        }
    }

    /**
     * The read order mirrors writeToParcel field by field. readMap fills the maps created by the
     * field initializers.
     */
    private OriginalPushMessage(Parcel in) {
        mMessageType = in.readInt();
        mMessageName = in.readString();
        mTitle = in.readString();
        mActionType = in.readInt();
        mActionTarget = in.readString();
        in.readMap(mExtra, OriginalPushMessage.class.getClassLoader());
        in.readMap(mCollectedData, OriginalPushMessage.class.getClassLoader());
        String channel = in.readString();
        // The channel is stored by enum name. Null was written when no channel was set, so it
        // comes back as null.
        mPushChannel = channel == null ? null : PushChannel.valueOf(channel);
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageType(int messageType) {
        mMessageType = messageType;
    }

    public String getMessageName() {
        return mMessageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getActionType() {
        return mActionType;
    }

    public String getActionTarget() {
        return mActionTarget;
    }

    /**
     * Returns the live map, so changes by a caller change this message.
     */
    public Map<String, String> getExtra() {
        return mExtra;
    }

    public Map<String, String> getCollectedData() {
        return mCollectedData;
    }

    public PushChannel getPushChannel() {
        return mPushChannel;
    }

    public void setPushChannel(PushChannel pushChannel) {
        mPushChannel = pushChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageType);
        dest.writeString(mMessageName);
        dest.writeString(mTitle);
        dest.writeInt(mActionType);
        dest.writeString(mActionTarget);
        // writeMap writes the keys and values of both String maps, which readMap restores.
        dest.writeMap(mExtra);
        dest.writeMap(mCollectedData);
        dest.writeString(mPushChannel == null ? null : mPushChannel.name());
    }

    public static final Creator<OriginalPushMessage> CREATOR = new Creator<OriginalPushMessage>() {
        @Override
        public OriginalPushMessage createFromParcel(Parcel in) {
            return new OriginalPushMessage(in);
        }

        @Override
        public OriginalPushMessage[] newArray(int size) {
            return new OriginalPushMessage[size];
        }
    };
}
