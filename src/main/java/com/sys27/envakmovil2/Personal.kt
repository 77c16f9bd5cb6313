/*
 * Shows the tpersoz people sorted by name, each flagged 1 when the same lusua is in upersonz and 0
 * otherwise. people holds the full list and shown the filtered list the adapter draws. filter
 * rebuilds shown from people and notifies the adapter, and the search added through
 * BaseActivity.addSearch in mode 0 drives it.
 */
package com.sys27.envakmovil2

import android.os.Bundle
import android.view.Menu
import app.base.BaseActivity
import app.database.DatabaseHelper
import app.listeners.ContactResultHandler
import app.vehicles.PersonalItem
import app.vehicles.PersonalPlacaAdapter

/**
 * Lists the personnel, flagged 1 when in the crew (upersonz); a tap adds or removes one.
 */
class Personal : BaseActivity() {
    private val people = ArrayList<PersonalItem>()
    private val shown = ArrayList<PersonalItem>()
    private lateinit var adapter: PersonalPlacaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DatabaseHelper(this).readableDatabase.use { db ->
            db.rawQuery(
                "SELECT p.lusua, p.nomba, EXISTS(SELECT 1 FROM upersonz u WHERE u.lusua = p.lusua)" +
                    " FROM tpersoz p ORDER BY p.nomba;", null
            ).use { c ->
                while (c.moveToNext()) people.add(PersonalItem(c.getInt(2), c.getString(0), c.getString(1)))
            }
        }
        shown.addAll(people)
        // The adapter holds shown itself, so filter must change that same list in place and never
        // replace it.
        adapter = PersonalPlacaAdapter(shown, 0)
        adapter.callback = ContactResultHandler(this, 0)
        showList(R.layout.personal, adapter)
    }

    override fun onCreateOptionsMenu(menu: Menu) = addSearch(menu, 0)

    /** Shows the people whose number or name holds the text. */
    fun filter(text: String) {
        shown.clear()
        // Matches either field without regard to case, so text ab keeps number AB12. An empty text
        // keeps everyone.
        people.filterTo(shown) { it.id.contains(text, true) || it.personName.contains(text, true) }
        adapter.notifyDataSetChanged()
    }
}
