/*
 * Gives the app's screens two helpers. showList sets a layout and attaches the layout's recycler
 * view, as a vertical linear list, to the given adapter. addSearch inflates the search menu and
 * hooks its expand and query listeners to a mode number that each screen passes: Personal passes 0
 * and Placa passes 1.
 */
package app.base

import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DelegateHolder
import app.listeners.SearchExpandListener
import com.sys27.envakmovil2.R

/**
 * The app's screens.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Shows the layout, whose RecyclerView (recycler) lists the adapter's rows.
     */
    protected fun showList(layout: Int, adapter: RecyclerView.Adapter<*>) {
        // setContentView must come first, because findViewById finds the recycler only after the
        // layout is inflated into the window.
        setContentView(layout)
        val list = findViewById<RecyclerView>(R.id.recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    /**
     * Adds the search action, whose typed text filters the shown rows (DelegateHolder in mode).
     */
    protected fun addSearch(menu: Menu, mode: Int): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val item = menu.findItem(R.id.menu_search)
        item.setOnActionExpandListener(SearchExpandListener(mode))
        (item.actionView as SearchView).setOnQueryTextListener(DelegateHolder(this, mode))
        // Returning true lets the menu be shown, and the screens' onCreateOptionsMenu returns this
        // value as it stands.
        return true
    }
}
