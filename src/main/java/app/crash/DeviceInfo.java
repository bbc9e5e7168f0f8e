/*
 * Holds three nullable strings: model, OS version and app version. The copy constructor copies
 * each reference.
 */
package app.crash;

public class DeviceInfo {
    public String model = null;
    public String osVersion = null;
    public String appVersion = null;

    public DeviceInfo() {
    }

    public DeviceInfo(DeviceInfo other) {
        this.model = other.model;
        this.osVersion = other.osVersion;
        this.appVersion = other.appVersion;
    }
}
