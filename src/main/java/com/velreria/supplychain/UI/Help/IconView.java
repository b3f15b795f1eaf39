/*
 * Text view whose constructors all set its typeface to the icon font from the asset
 * icon/iconfont.ttf, so its text renders as that font's glyphs.
 */
package com.velreria.supplychain.UI.Help;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconView extends AppCompatTextView {
    public IconView(Context context) {
        super(context);
        init(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called after super, so it replaces any typeface set from XML attributes.
     */
    private void init(Context context) {
        // 设置字体
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "icon/iconfont.ttf"));

    }
}
