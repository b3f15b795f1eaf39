/*
 * Stand-in for the GridViewPager library (com.belvabex.gvp), which no registry serves (its R.java
 * is in this project): a ViewPager whose pages are grids of the GVPAdapter's items, page_size
 * items a page in rows of num_columns (8 in rows of 4 unless the layout sets those attributes,
 * looked up by name in the app's resources). With a wrap_content height it is as tall as a page.
 */
package com.belvabex.gvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvabex.gvp.adapter.GVPAdapter;

import java.util.Arrays;

public class GridViewPager extends ViewPager {
    private int numColumns = 4;
    private int pageSize = 8;
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        String[] names = {"num_columns", "page_size", "horizontal_spacing", "vertical_spacing"};
        int[][] found = new int[names.length][];
        int count = 0;
        for (int i = 0; i < names.length; i++) {
            int id = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (id != 0) {
                found[count++] = new int[]{id, i};
            }
        }
        if (count == 0) {
            return;
        }
        int[][] sorted = Arrays.copyOf(found, count);
        Arrays.sort(sorted, (a, b) -> Integer.compare(a[0], b[0]));
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = sorted[i][0];
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        for (int i = 0; i < count; i++) {
            switch (sorted[i][1]) {
                case 0:
                    numColumns = Math.max(1, a.getInt(i, numColumns));
                    break;
                case 1:
                    pageSize = Math.max(1, a.getInt(i, pageSize));
                    break;
                case 2:
                    horizontalSpacing = a.getDimensionPixelSize(i, horizontalSpacing);
                    break;
                default:
                    verticalSpacing = a.getDimensionPixelSize(i, verticalSpacing);
                    break;
            }
        }
        a.recycle();
    }

    /** Shows the adapter's items, from the first page. */
    public void setGVPAdapter(GVPAdapter<?> adapter) {
        setAdapter(new GridPagerAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass makes the pages; then the pager takes the height of the tallest.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class GridPagerAdapter extends PagerAdapter {
        private final GVPAdapter<?> adapter;

        GridPagerAdapter(GVPAdapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return (adapter.getCount() + pageSize - 1) / pageSize;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            Context context = container.getContext();
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            int rows = (pageSize + numColumns - 1) / numColumns;
            for (int r = 0; r < rows; r++) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowLp.topMargin = r > 0 ? verticalSpacing : 0;
                grid.addView(row, rowLp);
                for (int c = 0; c < numColumns; c++) {
                    int slot = r * numColumns + c;
                    int position = page * pageSize + slot;
                    View cell = slot < pageSize && position < adapter.getCount()
                            ? adapter.getView(row, position) : new Space(context);
                    // The cell keeps the height its layout gives it; the columns share the width.
                    ViewGroup.LayoutParams own = cell.getLayoutParams();
                    LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(
                            0, own != null ? own.height : LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    cellLp.leftMargin = c > 0 ? horizontalSpacing : 0;
                    row.addView(cell, cellLp);
                }
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
