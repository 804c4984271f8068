/*
 * Carries a channel's command result between processes as a Parcelable. Fields are written in a
 * fixed order and read back in that same order by the private Parcel constructor, which CREATOR
 * calls. The channel travels as its enum name.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.growingio.android.sdk.gpush.core.PushChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's answer to a command: type 1 register (argument 0 is the token), type 2 unregister.
 * Result code 0 is success.
 */
public class GPushCommand implements Parcelable {
    private int mCommandType;
    private int mResultCode;
    /**
     * Starts as an empty list because the Parcel constructor reads the arguments into this
     * existing list.
     */
    private List<Object> mCommandArguments = new ArrayList<>();
    private PushChannel mPushChannel;

    public GPushCommand() {
    }

    private GPushCommand(Parcel in) {
        mCommandType = in.readInt();
        mResultCode = in.readInt();
        // The class loader lets readList rebuild the argument elements.
        in.readList(mCommandArguments, GPushCommand.class.getClassLoader());
        String channel = in.readString();
        // valueOf restores from the enum name written below. It is the enum name, not
        // getChannelName, which DataHelper stores.
        mPushChannel = channel == null ? null : PushChannel.valueOf(channel);
    }

    public int getCommandType() {
        return mCommandType;
    }

    public void setCommandType(int commandType) {
        mCommandType = commandType;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public List<Object> getCommandArguments() {
        return mCommandArguments;
    }

    public void setCommandArguments(List<Object> commandArguments) {
        mCommandArguments = commandArguments;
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
     * The write order must mirror the Parcel constructor: type, result, arguments, channel.
     * Changing one side alone corrupts every read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCommandType);
        dest.writeInt(mResultCode);
        dest.writeList(mCommandArguments);
        dest.writeString(mPushChannel == null ? null : mPushChannel.name());
    }

    /**
     * Android's Parcel machinery looks up this static field by name to rebuild the object.
     */
    public static final Creator<GPushCommand> CREATOR = new Creator<GPushCommand>() {
        @Override
        public GPushCommand createFromParcel(Parcel in) {
            return new GPushCommand(in);
        }

        @Override
        public GPushCommand[] newArray(int size) {
            return new GPushCommand[size];
        }
    };
}
