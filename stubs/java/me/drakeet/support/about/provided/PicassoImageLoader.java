/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about.provided;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import me.drakeet.support.about.ImageLoader;

public class PicassoImageLoader implements ImageLoader {
    @Override
    public void load(ImageView imageView, String url) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
