package com.lanvaza.lib.track;

import java.util.Map;

/**
 * 埋点事件记录，上传时按字段名序列化为 JSON。
 */
public class TrackModel {
    private String eventName;
    private String appVersion;
    private String packageName;
    private String clientId;
    private String eventSource;
    private String eventType;
    private long eventTime;
    private String eventPage;
    private String eventDetail;
    private String eventBelong;
    private String appName;
    private String terminal;
    private String sdkVersion;
    /**其他字段，如 mid、sessionId、custId*/
    private Map<String, Object> eventValue;

    public TrackModel(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setEventBelong(String eventBelong) {
        this.eventBelong = eventBelong;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public Map<String, Object> getEventValue() {
        return eventValue;
    }

    public void setEventValue(Map<String, Object> eventValue) {
        this.eventValue = eventValue;
    }
}
