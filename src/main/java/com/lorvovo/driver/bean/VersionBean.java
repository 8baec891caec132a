/*
 * Carries the version-check answer as five strings with plain accessors, no parsing and no
 * defaults beyond null.
 */
package com.lorvovo.driver.bean;

/**
 * Version check answer. currentVersion "1" means up to date; whetherToForceUpdate "1" makes the
 * update dialog mandatory. latestVersionPath is the APK download address.
 */
public class VersionBean {

    /**
     * Held as text, so the check for "1" needs equals; a null value does not match and reads as
     * not up to date.
     */
    private String currentVersion;
    /**
     * versionNumber is never compared here. Ordering two version strings would need parsing by the
     * caller, because text order puts "10" before "9".
     */
    private String versionNumber;
    /**
     * updateContent is shown as given and is null if the answer leaves it out.
     */
    private String updateContent;
    /**
     * Compared as a String like currentVersion, so any value other than "1", null included, leaves
     * the dialog dismissable.
     */
    private String whetherToForceUpdate;
    /**
     * Stored exactly as received; nothing here checks that it is non-null or well formed before it
     * is used for a download.
     */
    private String latestVersionPath;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getWhetherToForceUpdate() {
        return whetherToForceUpdate;
    }

    public void setWhetherToForceUpdate(String whetherToForceUpdate) {
        this.whetherToForceUpdate = whetherToForceUpdate;
    }

    public String getLatestVersionPath() {
        return latestVersionPath;
    }

    public void setLatestVersionPath(String latestVersionPath) {
        this.latestVersionPath = latestVersionPath;
    }
}
