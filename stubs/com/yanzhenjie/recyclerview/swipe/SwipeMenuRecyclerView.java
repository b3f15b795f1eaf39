/*
 * Stand-in for the SwipeRecyclerView library (com.yanzhenjie.recyclerview.swipe), which no
 * registry serves: a RecyclerView whose rows have swipe menus. Each row of the adapter is put in
 * a horizontal strip, [left menu buttons][row][right menu buttons], scrolled to show the row;
 * swiping it opens a menu (it snaps open or shut on release), and a tap on a button tells the
 * SwipeMenuItemClickListener which row and which button. The SwipeMenuCreator fills the menus of
 * each new row.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps the caller's adapter so that each row sits in a horizontal strip of left buttons, the row
 * and right buttons, scrolled so only the row shows. The creator fills a row's menus once, when
 * its holder is made, and the listener hears button taps. Unlike the library, this stub offers no
 * header or footer views, no drag and no load-more.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** The caller's adapter, its rows wrapped in swipe menu strips. */
    private class MenuAdapter extends Adapter<MenuHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        MenuAdapter(Adapter<?> adapter) {
            inner = (Adapter<ViewHolder>) adapter;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    if (itemCount == 1) {
                        notifyItemMoved(fromPosition, toPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder innerHolder = inner.createViewHolder(parent, viewType);
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            if (swipeMenuCreator != null) {
                swipeMenuCreator.onCreateMenu(left, right, viewType);
            }
            SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), innerHolder.itemView, left, right);
            MenuHolder holder = new MenuHolder(row, innerHolder);
            row.setOnMenuClick(position -> {
                if (swipeMenuItemClickListener != null) {
                    // Button positions count from 0 within each menu, so a left and a right button
                    // can report the same position. This stub's bridge has no getDirection, unlike
                    // the library's, so a listener here cannot tell which side was tapped.
                    swipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(row, holder.getAdapterPosition(), position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            holder.row.closeMenuNow();
            inner.onBindViewHolder(holder.inner, position);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position, @NonNull List<Object> payloads) {
            holder.row.closeMenuNow();
            inner.onBindViewHolder(holder.inner, position, payloads);
        }

        @Override
        public void onViewRecycled(@NonNull MenuHolder holder) {
            inner.onViewRecycled(holder.inner);
        }
    }

    private static class MenuHolder extends ViewHolder {
        final SwipeMenuLayout row;
        final ViewHolder inner;

        MenuHolder(SwipeMenuLayout row, ViewHolder inner) {
            super(row);
            this.row = row;
            this.inner = inner;
        }
    }

    interface OnMenuClick {
        /** position: the button's place in its menu. */
        void onClick(int position);
    }

    /** One row: its content as wide as the list, between the left and right menu buttons. */
    static class SwipeMenuLayout extends HorizontalScrollView {
        private final View content;
        private final LinearLayout strip;
        private final int leftWidth;
        private boolean closePending = true;
        private OnMenuClick onMenuClick;

        SwipeMenuLayout(Context context, View content, SwipeMenu left, SwipeMenu right) {
            super(context);
            this.content = content;
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);
            strip = new LinearLayout(context);
            strip.setOrientation(LinearLayout.HORIZONTAL);
            addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The row keeps the margins its layout gave it; the content fills the list's width.
            ViewGroup.LayoutParams own = content.getLayoutParams();
            RecyclerView.LayoutParams rowLp = own instanceof MarginLayoutParams
                    ? new RecyclerView.LayoutParams((MarginLayoutParams) own)
                    : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            rowLp.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rowLp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            setLayoutParams(rowLp);

            int width = 0;
            for (int i = 0; i < left.items.size(); i++) {
                strip.addView(button(left.items.get(i), i));
                width += left.items.get(i).width;
            }
            leftWidth = width;
            strip.addView(content, new LinearLayout.LayoutParams(0,
                    own != null ? own.height : LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < right.items.size(); i++) {
                strip.addView(button(right.items.get(i), i));
            }
        }

        void setOnMenuClick(OnMenuClick onMenuClick) {
            this.onMenuClick = onMenuClick;
        }

        private TextView button(SwipeMenuItem item, int position) {
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(new LinearLayout.LayoutParams(item.width,
                    item.height > 0 ? item.height : LinearLayout.LayoutParams.MATCH_PARENT));
            button.setOnClickListener(v -> {
                if (onMenuClick != null) {
                    onMenuClick.onClick(position);
                }
            });
            return button;
        }

        void closeMenu() {
            smoothScrollTo(leftWidth, 0);
        }

        void closeMenuNow() {
            closePending = true;
            scrollTo(leftWidth, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            content.getLayoutParams().width = Math.max(width, 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (closePending) {
                closePending = false;
                scrollTo(leftWidth, 0);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int x = getScrollX();
                int rightWidth = strip.getWidth() - content.getWidth() - leftWidth;
                int target;
                if (x < leftWidth / 2) {
                    target = 0;
                } else if (x > leftWidth + rightWidth / 2) {
                    target = leftWidth + rightWidth;
                } else {
                    target = leftWidth;
                }
                post(() -> smoothScrollTo(target, 0));
            }
            return handled;
        }
    }
}
