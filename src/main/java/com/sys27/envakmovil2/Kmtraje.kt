/*
 * Reads every tkmetraz row into TripRecord objects in descending idkmt order, so the last insert
 * comes first, and hands them to a TripAdapter through BaseActivity.showList. The read runs on the
 * main thread in onCreate, and the list is a snapshot, so trips saved later appear only when the
 * screen is created again.
 */
package com.sys27.envakmovil2

import android.os.Bundle
import app.base.BaseActivity
import app.database.DatabaseHelper
import app.vehicles.TripAdapter
import app.vehicles.TripRecord

/**
 * Lists the stored trips, newest first.
 */
class Kmtraje : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trips = ArrayList<TripRecord>()
        DatabaseHelper(this).readableDatabase.use { db ->
            db.rawQuery(
                "SELECT vplac, kmeta, tippo, rutta, posix, direx, fecha, horra, idkmt FROM tkmetraz ORDER BY idkmt DESC;", null
            ).use { c ->
                while (c.moveToNext()) {
                    trips.add(
                        TripRecord(
                            "" + c.getString(0), c.getDouble(1), c.getInt(2), "" + c.getString(3), "" + c.getString(4),
                            "" + c.getString(5), "" + c.getString(6), "" + c.getString(7), c.getInt(8)
                        )
                    )
                }
            }
        }
        showList(R.layout.kmtraje, TripAdapter(trips))
    }
}
