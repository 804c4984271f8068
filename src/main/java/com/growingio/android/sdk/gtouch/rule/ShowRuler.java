package com.growingio.android.sdk.gtouch.rule;

import java.util.List;

/**
 * Chooses the message to show for a clue from its pool of messages.
 */
public interface ShowRuler<T, C> {
    T filterMessage(C clue);

    /**
     * True when some message of the pool is triggered by the clue.
     */
    boolean containsMessage(C clue);

    void updateTouchMessagesPool(List<T> messages);
}
