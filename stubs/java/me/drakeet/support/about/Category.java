/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

public class Category {
    public final String title;

    public Category(String title) {
        this.title = title;
    }
}
