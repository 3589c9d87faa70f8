/*
 * Shows the pictures at the URLs in "EXTRA_URLS" full screen, one per page, starting at
 * "EXTRA_CURRENT_POSITION". initViews reads the urls and position that initVariables set, so
 * initVariables must run first.
 */
package com.prilaza.store.photopick;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilaza.store.R;
import com.prilaza.store.activity.BackActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over the pictures in "EXTRA_URLS", opened at "EXTRA_CURRENT_POSITION".
 */
public class ImagePagerActivity extends BackActivity {

    private ArrayList<String> urls;
    private int position;

    @Override
    protected void initVariables() {
        urls = getIntent().getStringArrayListExtra("EXTRA_URLS");
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // null.
        if (urls == null) urls = new ArrayList<>();
        // Without the extra the pager opens on the first picture.
        position = getIntent().getIntExtra("EXTRA_CURRENT_POSITION", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_pager);
        ViewPager pager = findViewById(R.id.pager_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, because instantiateItem returns the view
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // A new ImageView is made for each page, with the default picture until Glide
                // loads the URL. destroyItem removes it again when the page leaves the pager.
                ImageView image = new ImageView(ImagePagerActivity.this);
                Glide.with(ImagePagerActivity.this).load(urls.get(i)).placeholder(R.drawable.ic_default).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager limits the item to the range of pages, so a position past the end opens the
        // last page.
        pager.setCurrentItem(position);
    }

    /**
     * There is nothing to load; all data comes from the intent.
     */
    @Override
    protected void loadData() {
    }
}
