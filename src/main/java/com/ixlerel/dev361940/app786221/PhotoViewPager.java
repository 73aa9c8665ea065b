/*
 * A ViewPager with only the XML constructor, so it can be inflated from a layout but not built in
 * code, plus one package-visible view field.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

    /** Cleared by the viewer when a page is selected. */
    View pendingView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
