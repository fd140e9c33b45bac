/*
 * Stand-in for the about-page library (me.drakeet.support.about), which the registry does not
 * serve at the version this app uses: only what AboutActivity calls.
 */
package me.drakeet.support.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A collapsing header (icon, slogan, version) over a list of categories, cards, contributors and
 * recommended apps, which the subclass fills.
 */
public abstract class AbsAboutActivity extends AppCompatActivity {
    private ImageLoader imageLoader;
    private OnRecommendedClickedListener onRecommendedClickedListener;

    protected abstract void onCreateHeader(ImageView icon, TextView slogan, TextView version);

    protected abstract void onItemsCreated(Items items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page_main_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        onCreateHeader((ImageView) findViewById(R.id.icon), (TextView) findViewById(R.id.slogan),
                (TextView) findViewById(R.id.version));
        Items items = new Items();
        onItemsCreated(items);
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Category.class, new Binder<Category>() {
            @Override
            protected void onBindViewHolder(Holder holder, Category category) {
                holder.show(category.title, null);
            }
        });
        adapter.register(Card.class, new Binder<Card>() {
            @Override
            protected void onBindViewHolder(Holder holder, Card card) {
                holder.show(null, card.content);
            }
        });
        adapter.register(Contributor.class, new Binder<Contributor>() {
            @Override
            protected void onBindViewHolder(Holder holder, final Contributor contributor) {
                holder.show(contributor.name, contributor.desc);
                holder.icon.setImageResource(contributor.avatarResId);
                holder.icon.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUrl(contributor.url);
                    }
                });
            }
        });
        adapter.register(Recommended.class, new Binder<Recommended>() {
            @Override
            protected void onBindViewHolder(Holder holder, final Recommended recommended) {
                holder.show(recommended.appName, recommended.description);
                holder.icon.setVisibility(View.VISIBLE);
                if (imageLoader != null) {
                    imageLoader.load(holder.icon, recommended.iconUrl);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onRecommendedClickedListener == null
                                || !onRecommendedClickedListener.onRecommendedClicked(view, recommended)) {
                            openUrl(recommended.downloadUrl);
                        }
                    }
                });
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Nothing in this stub calls this method, so an override never runs and the collapsing title
     * is not set here, unlike the library, whose onCreate calls it with the page's collapsing
     * toolbar before onCreateHeader.
     */
    protected void onTitleViewCreated(CollapsingToolbarLayout collapsingToolbar) {
        collapsingToolbar.setTitle(getTitle());
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnRecommendedClickedListener(OnRecommendedClickedListener listener) {
        this.onRecommendedClickedListener = listener;
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView desc;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            desc = (TextView) itemView.findViewById(R.id.desc);
        }

        void show(CharSequence nameText, CharSequence descText) {
            name.setText(nameText);
            name.setVisibility(nameText == null ? View.GONE : View.VISIBLE);
            desc.setText(descText);
            desc.setVisibility(descText == null ? View.GONE : View.VISIBLE);
        }
    }

    abstract static class Binder<T> extends ItemViewBinder<T, Holder> {
        @Override
        protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.about_page_item, parent, false));
        }
    }
}
