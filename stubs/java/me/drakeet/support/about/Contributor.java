/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

public class Contributor {
    public final int avatarResId;
    public final String name;
    public final String desc;
    public final String url;

    public Contributor(int avatarResId, String name, String desc, String url) {
        this.avatarResId = avatarResId;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }
}
