package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.sys27.envakmovil2.Personal;
import com.sys27.envakmovil2.Placa;

import app.base.BaseActivity;

/**
 * Keeps the owning activity and a mode for a widget callback.
 */
public final class DelegateHolder implements SearchView.OnQueryTextListener {
    /**
     * Both fields are final and set once at construction.
     */
    public final int mode;
    public final BaseActivity owner;

    public DelegateHolder(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * mode 0 filters the rows of Personal, and any other value those of Placa.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        if (mode == 0) {
            ((Personal) owner).filter(newText);
        } else {
            ((Placa) owner).filter(newText);
        }
        return true;
    }
}
