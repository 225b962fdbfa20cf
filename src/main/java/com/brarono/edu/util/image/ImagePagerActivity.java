// Full-screen pager over the images of a question, an answer or a feedback, opened at the tapped one.
package com.brarono.edu.util.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarono.edu.R;
import com.brarono.edu.TranSlucentActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the given image addresses: http(s) URLs, file:// Uris, or bare local paths (shown
 * as file:// Uris). The title bar shows the title and "page/total"; tapping an image closes the
 * screen like back.
 */
public class ImagePagerActivity extends TranSlucentActivity {
    /**
     * Intent extra keys; startActivity writes them and onCreate reads them, so both must use the
     * same strings.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_URIS = "uris";

    /**
     * Never null after onCreate; the adapter and showIndex both read it.
     */
    private ArrayList<Uri> uris;
    private TextView indexText;

    /**
     * Packs the title, the start index and the address list into the intent; an index out of range
     * is accepted here and falls back to 0 in onCreate.
     */
    public static void startActivity(Context context, String title, int index, ArrayList<Uri> uris) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putParcelableArrayListExtra(EXTRA_URIS, uris);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreamColor("#000000");
        setContentView(R.layout.activity_image_pager);
        // A missing extra becomes an empty list, so the pager has no pages and the counter stays
        // blank.
        uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        if (uris == null) {
            uris = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.common_title_text)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        indexText = findViewById(R.id.tv_page_index);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and a tap on an image both go through onBackPressed, so closing
                // works the same as the system back key.
                onBackPressed();
            }
        });

        ViewPager pager = findViewById(R.id.vp_images);
        // The adapter must be set before setCurrentItem, because the pager can only move to a page
        // its adapter provides.
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index such as 5 with three images, or any index with an empty list, starts at the
        // first page.
        if (index < 0 || index >= uris.size()) {
            index = 0;
        }
        // Moves without animation; showIndex is called directly because onPageSelected is not
        // relied on for the starting page.
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // The counter is one-based: position 0 of 3 reads "1/3", and an empty list shows no text.
        indexText.setText(uris.isEmpty() ? "" : (position + 1) + "/" + uris.size());
    }

    /** A Uri without a scheme is a local path, which Fresco reads only as a file:// Uri. */
    private static Uri toDisplayUri(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.fromFile(new File(uri.toString()));
        }
        return uri;
    }

    /**
     * Creates one SimpleDraweeView per page as the pager needs it and removes it again; the page
     * key is the view itself.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page's key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            // FIT_CENTER shows the whole image, scaled to fit the page while keeping its aspect
            // ratio.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            imageView.setImageURI(toDisplayUri(uris.get(position)));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view the pager got back from instantiateItem.
            container.removeView((View) object);
        }
    }
}
