/*
 * Shows the tplacaz plates in text order through the shared PersonalPlacaAdapter in mode 1, with a
 * ContactResultHandler in mode 1 taking taps. plates stays the full list and shown is the list the
 * adapter holds. filter refills shown in place from plates, and the search added in mode 1 drives
 * it.
 */
package com.sys27.envakmovil2

import android.os.Bundle
import android.view.Menu
import app.base.BaseActivity
import app.database.DatabaseHelper
import app.listeners.ContactResultHandler
import app.vehicles.PersonalPlacaAdapter
import app.vehicles.PlacaItem

/**
 * Lists the plates; a tap returns the chosen one to Mmovil.
 */
class Placa : BaseActivity() {
    private val plates = ArrayList<PlacaItem>()
    private val shown = ArrayList<PlacaItem>()
    private lateinit var adapter: PersonalPlacaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DatabaseHelper(this).readableDatabase.use { db ->
            db.rawQuery("SELECT vplac FROM tplacaz ORDER BY vplac;", null).use { c ->
                while (c.moveToNext()) plates.add(PlacaItem(c.getString(0)))
            }
        }
        shown.addAll(plates)
        adapter = PersonalPlacaAdapter(shown, 1)
        adapter.callback = ContactResultHandler(this, 1)
        showList(R.layout.placa, adapter)
    }

    override fun onCreateOptionsMenu(menu: Menu) = addSearch(menu, 1)

    /** Shows the plates that hold the text. */
    fun filter(text: String) {
        shown.clear()
        // Matches without regard to case, so text bc keeps ABC123. An empty text restores every
        // plate.
        plates.filterTo(shown) { it.plate.contains(text, true) }
        adapter.notifyDataSetChanged()
    }
}
