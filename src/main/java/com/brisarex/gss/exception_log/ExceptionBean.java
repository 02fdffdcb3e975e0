package com.brisarex.gss.exception_log;

import java.io.Serializable;

/**
 * One crash record kept by KqwException. A list of these is stored as JSON under
 * SpCode.ExceptionData, so the field names are the JSON keys.
 */
public class ExceptionBean implements Serializable {

    /** Fixed source tag, "GSS_API" for records written by KqwException. */
    private String appName;
    private String appVersion;
    private String bundleID;
    /** Device model. */
    private String model;
    private String systemVersion;
    /** Crash time as given by TimeUtils.getCurrentDate(); compared with TimeUtils.compareMinute. */
    private String crashTime;
    /** Exception name (Throwable.toString()); used to spot repeats. */
    private String name;
    /** Stack trace and messages. */
    private String reason;
    private String[] callStackSymbols;

    public ExceptionBean() {
    }

    public ExceptionBean(String appName, String appVersion, String bundleID, String model,
                         String systemVersion, String crashTime, String name, String reason,
                         String[] callStackSymbols) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.bundleID = bundleID;
        this.model = model;
        this.systemVersion = systemVersion;
        this.crashTime = crashTime;
        this.name = name;
        this.reason = reason;
        this.callStackSymbols = callStackSymbols;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getCrashTime() {
        return crashTime;
    }

    public void setCrashTime(String crashTime) {
        this.crashTime = crashTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String[] getCallStackSymbols() {
        return callStackSymbols;
    }

    public void setCallStackSymbols(String[] callStackSymbols) {
        this.callStackSymbols = callStackSymbols;
    }
}
