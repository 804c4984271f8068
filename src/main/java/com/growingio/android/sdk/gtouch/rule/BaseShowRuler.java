/*
 * Picks the single message to show for a clue by passing the stored pool through a fixed chain of
 * filters: clue, active time window, history state, user attributes, event trigger, and then
 * highest priority, with the latest update time breaking ties. The chain returns null as soon as
 * any stage leaves nothing. In this base class the clue, history and trigger stages pass the list
 * through unchanged and containsMessage answers false, and subclasses override these hooks to add
 * their own criteria.
 */
package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.data.entity.TouchMessage;
import com.growingio.android.sdk.gtouch.rule.filter.UserAttributeExpressionFilter;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShowRuler<T extends TouchMessage, C> implements ShowRuler<T, C> {
    private static final String TAG = "BaseShowRuler";
    /**
     * Replaced as a whole by updateTouchMessagesPool; volatile so that filterMessage running on
     * another thread sees the newest list reference.
     */
    protected volatile List<T> mAllMessages = new ArrayList<>(); // 所有消息列表

    @Override
    public T filterMessage(C clue) {
        T windowMessage = null;
        // Reads the volatile field once, so the whole chain works on one pool even if the pool is
        // replaced mid-run.
        List<T> filteredMessages = mAllMessages;

        filteredMessages = filterMessagesByClue(clue, filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterMessagesByClue");
            return null;
        }

        filteredMessages = filterMessagesByTime(filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterPopupWindowEventsByTime");
            return null;
        }

        filteredMessages = filterMessagesByHistoryState(filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterPopupWindowEventsByHistoryState");
            return null;
        }

        filteredMessages = filterMessagesByUserAttribute(filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterPopupWindowEventsByUserAttribute");
            return null;
        }

        filteredMessages = filterMessagesByEventTrigger(filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterMessagesByEventTrigger");
            return null;
        }

        filteredMessages = filterMessagesByPriority(filteredMessages);
        if (filteredMessages.isEmpty()) {
            Logger.d(TAG, "Don not pass by filterPopupWindowEventsByPriority");
            return null;
        } else {
            windowMessage = filterMessagesByUpdateTime(filteredMessages);
        }
        return windowMessage;
    }


    @Override
    public boolean containsMessage(C clue) {
        return false;
    }

    @Override
    public void updateTouchMessagesPool(List<T> data) {
        // Stores the caller's list itself rather than a copy. A null list becomes an empty pool,
        // and filterMessage then returns null.
        if (data == null)
            mAllMessages = new ArrayList<>();
        else
            mAllMessages = data;
    }

    /**
     * 过滤消息：根据 clue 过滤消息
     */
    protected List<T> filterMessagesByClue(C clue, List<T> tMessages) {
        return tMessages;
    }

    /**
     * 过滤消息：根据 运行时间段
     */
    protected List<T> filterMessagesByTime(List<T> tMessages) {
        List<T> filterTouchMessages = new ArrayList<>();
        for (T message : tMessages) {
            long currentTime = TimeUtil.getServerCurrentTime();
            // Both bounds are inclusive, and the server time is read again for each message.
            if (message.getRule().getStartAt() <= currentTime &&
                    message.getRule().getEndAt() >= currentTime)
                filterTouchMessages.add(message);
        }
        return filterTouchMessages;
    }

    /**
     * 过滤消息：根据 用户属性过滤
     */
    protected List<T> filterMessagesByUserAttribute(List<T> tMessages) {
        List<T> filterTouchMessages = new ArrayList<>();
        for (T message : tMessages) {
            if (UserAttributeExpressionFilter.eval(message.getRule().getFilters()))
                filterTouchMessages.add(message);
        }
        return filterTouchMessages;
    }

    /**
     * 过滤消息：根据 事件触发器过滤
     */
    protected List<T> filterMessagesByEventTrigger(List<T> tMessages) {
        return tMessages;
    }

    /**
     * 过滤消息：根据 历史状态是否展示过
     */
    protected List<T> filterMessagesByHistoryState(List<T> tMessages) {
        return tMessages;
    }

    /**
     * 过滤消息：根据 消息优先级最高的
     */
    protected List<T> filterMessagesByPriority(List<T> tMessages) {
        List<T> filterTouchMessages = new ArrayList<>();
        // Because the maximum starts at 0, messages with negative priority are never kept. For
        // example, priorities 2, 5, 5, 1 keep both 5s, while priorities -1 and -3 keep none, so
        // filterMessage returns null.
        int maxPriority = 0;
        for (T message : tMessages) {
            int priority = message.getPriority();
            if (priority > maxPriority) {
                filterTouchMessages.clear();
                filterTouchMessages.add(message);
                maxPriority = priority;
            } else if (priority == maxPriority) {
                filterTouchMessages.add(message);
            }
        }
        return filterTouchMessages;
    }

    /**
     * 过滤消息：根据 最后更新时间
     */
    protected T filterMessagesByUpdateTime(List<T> tMessages) {
        // The list must not be empty, which filterMessage checks before calling. The strict
        // comparison keeps the earliest entry among equal update times: updateAt values 10, 30, 30
        // return the second message.
        T lastUpdateMessage = tMessages.get(0);
        for (int i = 1; i < tMessages.size(); i++) {
            if (lastUpdateMessage.getUpdateAt() < tMessages.get(i).getUpdateAt()) {
                lastUpdateMessage = tMessages.get(i);
            }
        }
        return lastUpdateMessage;
    }

}
