package app.base

import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import app.listeners.DelegateHolder
import app.listeners.SearchExpandListener
import com.sys27.envakmovil2.R

/**
 * The app's screens.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Adds the search action, whose typed text filters the shown rows (DelegateHolder in mode).
     */
    protected fun addSearch(menu: Menu, mode: Int): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.menu_search)
        item.setOnActionExpandListener(SearchExpandListener(mode))
        (item.actionView as SearchView).setOnQueryTextListener(DelegateHolder(this, mode))
        return true
    }
}
