/*
 * Approves every expand and collapse of a menu action view: in each mode, both callbacks return
 * true after a null check on the item, which throws for null. The mode only picks between branches
 * that act the same.
 */
package app.listeners;

import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets a menu item always expand and collapse.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    /**
     * Stored for branch selection; no value changes the outcome.
     */
    public final int mode;

    public SearchExpandListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(menuItem, "item");
                return true;

            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "item");
                return true;
        }
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(menuItem, "item");
                return true;

            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "item");
                return true;
        }
    }
}
