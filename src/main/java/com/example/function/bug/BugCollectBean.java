package com.example.function.bug;

/**
 * One crash record as CrashHandler / CrashHandlerAdmin fill it and write it, as JSON, to the bug
 * log: the device, the app version, the signed-in account and the stack trace.
 */
public class BugCollectBean {
    /**
     * There are only setters, since Gson reads the private fields by reflection. Renaming a field
     * renames its JSON key.
     */
    private String sdkVersion;
    private String vendor;
    private String model;
    private String cpu;
    private String time;
    private String account;
    private String versionName;
    private String versionCode;
    private String bugResion;

    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }

    public void setVendor(String vendor) { this.vendor = vendor; }

    public void setModel(String model) { this.model = model; }

    public void setCpu(String cpu) { this.cpu = cpu; }

    public void setTime(String time) { this.time = time; }

    public void setAccount(String account) { this.account = account; }

    public void setVersionName(String versionName) { this.versionName = versionName; }

    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }

    public void setBugResion(String bugResion) { this.bugResion = bugResion; }
}
