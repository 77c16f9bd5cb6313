/*
 * A screen for one stored trip, chosen by the idkmt extra. It reads the trip's tippo into the seek
 * bar, shows the value, and wires the buttons and seek bar to numbered listener objects. setMode
 * writes a new type straight back to tkmetraz, so each call updates the row with tripId.
 */
package com.sys27.envakmovil2

import android.os.Bundle
import app.base.BaseActivity
import app.database.DatabaseHelper
import app.databinding.MmoweditBinding
import app.listeners.MmoweditClickListener
import app.listeners.SeekBarListener

/**
 * Edits the type of a stored trip (extra idkmt).
 */
class Mmowedit : BaseActivity() {
    lateinit var bin: MmoweditBinding
    /** The trip's id, handed on to Personal. */
    lateinit var personalExtra: String
    private var tripId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bin = MmoweditBinding.inflate(layoutInflater)
        setContentView(bin.root)
        // A missing extra gives 0, an id that AUTOINCREMENT never assigns, so the query finds no
        // row and the seek bar keeps its layout value.
        tripId = intent.getIntExtra("idkmt", 0)
        personalExtra = tripId.toString()
        DatabaseHelper(this).readableDatabase.use { db ->
            db.rawQuery("SELECT tippo FROM tkmetraz WHERE idkmt = ?;", arrayOf(personalExtra)).use { c ->
                if (c.moveToFirst()) bin.seekBar.progress = c.getInt(0)
            }
        }
        // The label is set after the read so it shows the stored type.
        bin.seekValue.text = bin.seekBar.progress.toString()
        bin.returnButton.setOnClickListener(MmoweditClickListener(this, 0))
        bin.startButton.setOnClickListener(MmoweditClickListener(this, 1))
        bin.userImage.setOnClickListener(MmoweditClickListener(this, 2))
        // The seek bar listener is attached last, so setting progress from the database above does
        // not reach it and opening the screen writes nothing.
        bin.seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
    }

    /** Stores the trip's type: 1 start, 0 return. */
    fun setMode(mode: Int) {
        // With tripId 0 no row matches, so the update changes nothing.
        DatabaseHelper(this).writableDatabase.use { db ->
            db.execSQL("UPDATE tkmetraz SET tippo = ? WHERE idkmt = ?;", arrayOf<Any>(mode, tripId))
        }
    }
}
