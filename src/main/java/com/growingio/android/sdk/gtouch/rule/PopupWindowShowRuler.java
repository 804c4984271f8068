package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.PopupEventState;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.Rule;
import com.growingio.android.sdk.gtouch.data.entity.TriggerConditions;
import com.growingio.android.sdk.gtouch.event.ActiveTrackEvent;
import com.growingio.android.sdk.gtouch.rule.filter.EventTriggerExpressionFilter;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the popup for a tracked event: one of its trigger conditions names the event, its show
 * history allows it, and its trigger expression holds over today's recorded events.
 */
public class PopupWindowShowRuler extends BaseShowRuler<PopupWindowEvent, ActiveTrackEvent> {

    @Override
    public boolean containsMessage(ActiveTrackEvent event) {
        return !filterMessagesByClue(event, mAllMessages).isEmpty();
    }

    @Override
    protected List<PopupWindowEvent> filterMessagesByClue(ActiveTrackEvent event, List<PopupWindowEvent> messages) {
        List<PopupWindowEvent> result = new ArrayList<>();
        for (PopupWindowEvent message : messages) {
            for (TriggerConditions trigger : message.getRule().getTriggerFilter().getConditions()) {
                if (event.getEventName().equals(trigger.getKey())
                        && event.getType().equals(trigger.getMeasurementType())) {
                    result.add(message);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * A clicked disposable popup never shows again; otherwise it shows at most limit times, and
     * again only from the start of the day triggerCd days after it last showed.
     */
    @Override
    protected List<PopupWindowEvent> filterMessagesByHistoryState(List<PopupWindowEvent> messages) {
        List<PopupWindowEvent> result = new ArrayList<>();
        for (PopupWindowEvent message : messages) {
            Rule rule = message.getRule();
            PopupEventState state = DataHelper.queryPopupEventState(message.getId());
            if (state.isClick() && Rule.CLICK_MODE_DISPOSABLE.equals(rule.getClickMode())) {
                continue;
            }
            if (state.getShowCount() >= rule.getLimit()) {
                continue;
            }
            if (state.getShowCount() > 0 && !TimeUtil.isAfterDayContrast(state.getShowTimestamp(), rule.getTriggerCd())) {
                continue;
            }
            result.add(message);
        }
        return result;
    }

    @Override
    protected List<PopupWindowEvent> filterMessagesByEventTrigger(List<PopupWindowEvent> messages) {
        List<PopupWindowEvent> result = new ArrayList<>();
        for (PopupWindowEvent message : messages) {
            if (EventTriggerExpressionFilter.eval(message.getRule().getTriggerFilter())) {
                result.add(message);
            }
        }
        return result;
    }
}
