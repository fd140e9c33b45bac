/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

public class Card {
    public final CharSequence content;

    public Card(CharSequence content) {
        this.content = content;
    }
}
