package com.growingio.android.sdk.gpush.core.callback;

/**
 * Told by PushCommandDispatcher how a channel's registration and the saving of its token went.
 */
public interface IPushRegisterCallback {
    void onRegisterSuccess();

    void onRegisterFailed();

    void onSaveTokenSuccess();

    void onSaveTokenFailed();
}
