/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

public class Recommended {
    public final int id;
    public final String appName;
    public final String iconUrl;
    public final String packageName;
    public final String description;
    public final String downloadUrl;
    public final String createdTime;
    public final String updatedTime;
    public final double downloadSize;
    public final boolean openWithMarket;

    public Recommended(int id, String appName, String iconUrl, String packageName, String description,
            String downloadUrl, String createdTime, String updatedTime, double downloadSize, boolean openWithMarket) {
        this.id = id;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.downloadSize = downloadSize;
        this.openWithMarket = openWithMarket;
    }
}
