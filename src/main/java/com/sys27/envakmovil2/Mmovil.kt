/*
 * The launcher screen where a trip is entered. The binding's buttons, plate text, user image and
 * seek bar are wired to listener objects that each take this activity and an action number. Two
 * result launchers, numbered 1 and 0, return their results through MmovilResultCallback. On
 * creation the screen requests permissions, sets up messaging, syncs the registered user, starts
 * location updates and prompts when GPS is off. takePhoto records a file path before the camera
 * writes to it. save needs both a kilometre figure and photoData before VehicleService stores and
 * sends the trip.
 */
package com.sys27.envakmovil2

import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.base.BaseActivity
import app.databinding.MmovilBinding
import app.listeners.LocationSettingsListener
import app.listeners.MmovilClickListener
import app.listeners.MmovilResultCallback
import app.listeners.SeekBarListener
import app.location.LocationTracker
import app.util.Util
import app.vehicle.VehicleService
import java.io.File

/**
 * The launcher: plate, trip type, kilometres and odometer photo of a trip.
 */
class Mmovil : BaseActivity() {
    lateinit var bin: MmovilBinding
    lateinit var resultPlaca: ActivityResultLauncher<Intent>
    lateinit var resultFoto: ActivityResultLauncher<Intent>
    /**
     * takePhoto sets this before the camera starts, and save reads it only after checking
     * photoData.
     */
    lateinit var currentPhotoPath: String
    lateinit var photoURI: Uri
    /**
     * JvmField exposes this as a plain public field for Java callers, and save treats null as
     * meaning no photo yet.
     */
    @JvmField
    var photoData: ByteArray? = null
    /** The trip type: 1 start, 0 return. */
    var tripType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bin = MmovilBinding.inflate(layoutInflater)
        setContentView(bin.root)
        // registerForActivityResult must run before the activity is started, which is why both
        // launchers are made in onCreate.
        resultPlaca = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MmovilResultCallback(this, 1))
        resultFoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MmovilResultCallback(this, 0))
        // MmovilClickListener tells these four views apart by the action numbers 0 to 3.
        bin.returnButton.setOnClickListener(MmovilClickListener(this, 0))
        bin.startButton.setOnClickListener(MmovilClickListener(this, 1))
        bin.plateText.setOnClickListener(MmovilClickListener(this, 2))
        bin.userImage.setOnClickListener(MmovilClickListener(this, 3))
        bin.seekBar.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        bin.photoImage.setOnClickListener { takePhoto() }
        bin.saveButton.setOnClickListener { save() }

        // Permissions are requested on every create, before location updates begin.
        Util.requestPermissions(this, this)
        Util.initMessagingAndChannel(this)
        Util.syncRegisteredUser(this, 1)
        LocationTracker(this).startLocationUpdates()
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, the dialog's button runs
        // LocationSettingsListener. Location updates were requested before this check either way.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder(this)
                .setMessage("El GPS está desactivado")
                .setPositiveButton("Activar", LocationSettingsListener(this))
                .show()
        }
    }

    /**
     * save sends whatever tripType holds as the trip's type.
     */
    fun setMode(mode: Int) {
        tripType = mode
    }

    /** Enables what needs a chosen plate. */
    fun updateState(hasPlate: Boolean) {
        // Only the save button depends on the plate; the kilometres and photo are checked later in
        // save.
        bin.saveButton.isEnabled = hasPlate
    }

    /** Opens the camera, which writes the odometer photo into a new file. */
    private fun takePhoto() {
        val dir = File(filesDir, "photos")
        // mkdirs does nothing when the folder already exists. The file is named after the current
        // milliseconds, such as km1700000000000.jpg, so each photo gets a new name.
        dir.mkdirs()
        val file = File(dir, "km" + System.currentTimeMillis() + ".jpg")
        currentPhotoPath = file.absolutePath
        // The authority must match a FileProvider set up for this app, and the camera receives a
        // content URI instead of the raw path.
        photoURI = FileProvider.getUriForFile(this, "com.sys27.envakmovil2.fileprovider", file)
        resultFoto.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI))
    }

    /** Stores the trip and sends it with its photo. */
    private fun save() {
        val km = bin.kmText.text.toString().toDoubleOrNull()
        val photo = photoData
        if (km == null || photo == null) {
            Toast.makeText(this, "Ingrese el kilometraje y la foto", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the file name is passed, and saveMovement strips its .jpg for fruta. Each save
        // builds a new VehicleService with kind 1.
        VehicleService(1).saveMovement(this, bin.plateText.text.toString(), km, tripType, File(currentPhotoPath).name, photo)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mmovil, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_trips) {
            // The trips item opens Kmtraje, and any other item goes to the base class.
            Util.startIntent(1, this, Kmtraje::class.java)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** The permission request's code (Util.requestPermissions). */
        const val REQUEST_CODE = 100
    }
}
