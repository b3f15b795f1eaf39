package com.belvabex.gvp;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int fastScrollEnabled = 0x7f04015d;

    public static final int fastScrollHorizontalThumbDrawable = 0x7f04015e;

    public static final int fastScrollHorizontalTrackDrawable = 0x7f04015f;

    public static final int fastScrollVerticalThumbDrawable = 0x7f040160;

    public static final int fastScrollVerticalTrackDrawable = 0x7f040161;

    public static final int horizontal_spacing = 0x7f0401ad;

    public static final int layoutManager = 0x7f0401fd;

    public static final int num_columns = 0x7f04029f;

    public static final int page_size = 0x7f0402b2;

    public static final int reverseLayout = 0x7f040308;

    public static final int scroll_bar_enable = 0x7f040316;

    public static final int spanCount = 0x7f040345;

    public static final int stackFromEnd = 0x7f04038d;

    public static final int vertical_spacing = 0x7f040452;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fastscroll_default_thickness = 0x7f0700b6;

    public static final int fastscroll_margin = 0x7f0700b7;

    public static final int fastscroll_minimum_range = 0x7f0700b8;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ea;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700eb;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700ec;
  }

  /**
   * Attribute declarations.
   */
  public static final class styleable {
    private styleable() {}

    /**
     * Attributes that can be used with a GridViewPager.
     */
    public static final int[] GridViewPager = { 0x7f0401ad, 0x7f04029f, 0x7f0402b2, 0x7f040316, 0x7f040452 };

    public static final int GridViewPager_horizontal_spacing = 0;

    public static final int GridViewPager_num_columns = 1;

    public static final int GridViewPager_page_size = 2;

    public static final int GridViewPager_scroll_bar_enable = 3;

    public static final int GridViewPager_vertical_spacing = 4;

    /**
     * Attributes that can be used with a RecyclerView.
     */
    public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f040161, 0x7f0401fd, 0x7f040308, 0x7f040345, 0x7f04038d };

    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;
  }

  public static final class id {
    private id() {}

    public static final int item_touch_helper_previous_elevation = 0x7f0902fc;

    public static final int rv_rvg_pager = 0x7f090516;
  }

  public static final class layout {
    private layout() {}

    public static final int widget_recycler_view_pager = 0x7f0c013e;
  }
}
