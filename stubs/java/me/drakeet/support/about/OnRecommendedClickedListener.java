/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

import android.view.View;

public interface OnRecommendedClickedListener {
    /** Returns true when it handled the click; false lets the page open the download url. */
    boolean onRecommendedClicked(View itemView, Recommended recommended);
}
