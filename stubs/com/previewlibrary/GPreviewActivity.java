/*
 * Stand-in for the previewlibrary (com.previewlibrary), which no registry serves: the full-screen
 * picture preview that GPreviewBuilder opens. The pictures page sideways, starting at the chosen
 * one; an indicator shows the position; a tap closes the preview, and so does a downward fling
 * when the builder allowed fling or drag. Pictures are loaded by ZoomMediaLoader's loader.
 * It needs a manifest entry: <activity android:name="com.previewlibrary.GPreviewActivity"/>.
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.LoadCallback;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
    static final String EXTRA_URLS = "com.previewlibrary.URLS";
    static final String EXTRA_INDEX = "com.previewlibrary.INDEX";
    static final String EXTRA_CLOSE_BY_FLING = "com.previewlibrary.CLOSE_BY_FLING";
    static final String EXTRA_INDICATOR = "com.previewlibrary.INDICATOR";

    private ArrayList<String> urls;
    private TextView indicator;
    private boolean numberIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), urls.size() - 1));
        final boolean closeByFling = getIntent().getBooleanExtra(EXTRA_CLOSE_BY_FLING, false);
        numberIndicator = GPreviewBuilder.IndicatorType.Number.name().equals(getIntent().getStringExtra(EXTRA_INDICATOR));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        setContentView(root);

        final GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                finish();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (closeByFling && velocityY > Math.abs(velocityX)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(urls.get(position));
                // The detector sees every touch (the pager still takes sideways drags); a click
                // made in code closes the preview as a tap does.
                page.setOnTouchListener((v, event) -> {
                    gestures.onTouchEvent(event);
                    return true;
                });
                page.setOnClickListener(v -> finish());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        pager.setCurrentItem(index, false);
        showPosition(index);
    }

    private View createPage(String url) {
        FrameLayout page = new FrameLayout(this);
        // Each picture sits fitted in a plain ImageView with no pinch zoom in this stub, unlike
        // the previewlibrary, whose preview lets the user zoom into the picture.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(this);
        page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader == null) {
            progress.setVisibility(View.GONE);
            return page;
        }
        loader.displayImage(this, url, image, new LoadCallback() {
            @Override
            public void onLoaded() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                progress.setVisibility(View.GONE);
            }
        });
        return page;
    }

    private void showPosition(int position) {
        if (urls.size() <= 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        if (numberIndicator) {
            indicator.setText((position + 1) + "/" + urls.size());
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) {
                dots.append(i == position ? '●' : '○');
            }
            indicator.setText(dots);
        }
    }
}
