/*
 * Plain stand-in: the about-page library loads more recommended apps from its maker's server,
 * which cannot be had here, so this adds nothing to the page.
 */
package me.drakeet.support.about.extension;

import me.drakeet.support.about.AbsAboutActivity;

public class RecommendedLoaderDelegate {
    public static void attach(AbsAboutActivity activity, int fromPosition) {
    }
}
