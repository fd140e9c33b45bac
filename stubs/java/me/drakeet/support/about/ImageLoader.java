/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url);
}
