/*
 * Subclasses answer a set of abstract questions: whether this is a detail screen, whether the
 * toolbar is on, whether a parent is reachable, and which parent classes exist. onCreate reads
 * those answers in a fixed order: theme overlay, then super, then the layout hook, then the action
 * bar. Up navigation reuses the same answers and resolves the first parent class name by
 * reflection at the moment of the tap. The nested helper gives subclasses one shared rule for
 * isParentReachable, based on a navigation style string.
 */
package com.ixlerel.dev361940.app786221;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of both gallery screens: applies the detail overrides, lays out the screen through the
 * setContentView() hook, sets up the action bar and takes Up to the first parent class.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overlay has to reach the theme before super.onCreate and before the layout is
        // inflated, so that views read the detail attributes. Passing force=true lets it replace
        // values the base theme already set.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        // The action bar exists only after the layout hook has run, so it is looked up here. It is
        // null when the theme supplies none, and then neither Up nor hiding happens.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, and only when a parent is reachable; every other
        // case falls through to the superclass.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                // Index 0 must exist, which isParentReachable is relied on to ensure, as
                // ActivityHelper does by checking the length. CLEAR_TOP brings an existing parent
                // instance forward instead of stacking a new one, and finish() then drops this
                // screen.
                Intent up = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(up);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                // An unknown class name reports the item as unhandled instead of throwing.
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /** The style applied over the theme of a detail activity. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called when a delayed ad load is due; the base has nothing to load. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    public static class ActivityHelper {

        /**
         * The parent is reachable in the material navigation style when the first parent class
         * is another activity than this one.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle) {
            // Example: style "material" with parents {"x.Index"} gives true when called on class
            // x.Viewer. The same array on x.Index itself gives false, as does an empty array or
            // any other style.
            String[] parents = activity.getParentClassNamesArray();
            return "material".equals(navigationStyle) && parents.length > 0
                    && !parents[0].equals(activity.getClass().getName());
        }
    }
}
