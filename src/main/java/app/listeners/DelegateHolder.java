package app.listeners;

import androidx.appcompat.widget.d3_2;

import app.base.BaseActivity;

/**
 * Keeps the owning activity and a mode for a widget callback.
 */
public final class DelegateHolder implements d3_2 {
    /**
     * Both fields are final and set once at construction.
     */
    public final int mode;
    public final BaseActivity owner;

    public DelegateHolder(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
