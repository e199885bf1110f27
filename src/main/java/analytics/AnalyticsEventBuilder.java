/*
 * Collects the fields of one analytics event and turns them into a Firebase Analytics call. The
 * operation code is fixed when the object is built. Every other field stays null until a setter
 * fills it, whether called directly or through Kotlin property syntax in a caller's block such as
 * position = from. send packs the fields into a Bundle through toBundle and logs it under the
 * operation code.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One analytics event: the operation code given to trackEvent plus the optional fields the
 * caller's block sets. send logs it to Firebase Analytics with each field that was set.
 */
public final class AnalyticsEventBuilder {
    /**
     * Final and set only in the constructor, so the event name cannot change later; it is the name
     * passed to logEvent, not an entry of the bundle.
     */
    private final String opCode;
    /**
     * Null here and in every field below means "not set"; such a field never reaches the bundle.
     */
    private String type;
    private String value;
    private String position;
    private String remark;
    private String eventStepType;
    private String duration;
    private String style;
    private String sceneTab;
    private String detainmentStyle;
    private String purchaseTime;
    private String key;
    private String index;
    private String category;
    private String detail;
    private String obj;
    private String state;

    public AnalyticsEventBuilder(String opCode) {
        this.opCode = opCode;
    }

    public String getOpCode() { return opCode; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getEventStepType() { return eventStepType; }
    public void setEventStepType(String eventStepType) { this.eventStepType = eventStepType; }

    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }

    public String getStyle() { return style; }
    public void setStyle(String style) { this.style = style; }

    public String getSceneTab() { return sceneTab; }
    public void setSceneTab(String sceneTab) { this.sceneTab = sceneTab; }

    public String getDetainmentStyle() { return detainmentStyle; }
    public void setDetainmentStyle(String detainmentStyle) { this.detainmentStyle = detainmentStyle; }

    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }

    public String getObj() { return obj; }
    public void setObj(String obj) { this.obj = obj; }

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    /**
     * These fields are declared apart from the others but are packed into the bundle like every
     * other field.
     */
    private String tab;
    private String tabId;

    public String getTab() { return tab; }
    public void setTab(String tab) { this.tab = tab; }

    public String getTabId() { return tabId; }
    public void setTabId(String tabId) { this.tabId = tabId; }

    private String actionName;

    public String getActionName() { return actionName; }
    public void setActionName(String actionName) { this.actionName = actionName; }

    public String getPurchaseTime() { return purchaseTime; }
    public void setPurchaseTime(String purchaseTime) { this.purchaseTime = purchaseTime; }

    /** The fields that were set, under their own names. */
    public Bundle toBundle() {
        // A new Bundle is built on each call from the current field values, so changing a field
        // after one send shows up in the next. Most keys are the snake_case form of the field
        // name, e.g. eventStepType goes under "event_step_type"; the exception is actionName,
        // which goes under "action".
        Bundle bundle = new Bundle();
        put(bundle, "type", type);
        put(bundle, "value", value);
        put(bundle, "position", position);
        put(bundle, "remark", remark);
        put(bundle, "event_step_type", eventStepType);
        put(bundle, "duration", duration);
        put(bundle, "style", style);
        put(bundle, "scene_tab", sceneTab);
        put(bundle, "detainment_style", detainmentStyle);
        put(bundle, "purchase_time", purchaseTime);
        put(bundle, "key", key);
        put(bundle, "index", index);
        put(bundle, "category", category);
        put(bundle, "detail", detail);
        put(bundle, "obj", obj);
        put(bundle, "state", state);
        put(bundle, "tab", tab);
        put(bundle, "tab_id", tabId);
        put(bundle, "action", actionName);
        return bundle;
    }

    /**
     * Nothing is reset after logging, so calling send twice logs the same event twice.
     */
    public void send(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(opCode, toBundle());
    }

    /**
     * Only null is skipped. To drop a field that was already set, set it back to null.
     */
    private static void put(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }
}
