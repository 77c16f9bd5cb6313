/*
 * Gets one device position and stores it. startLocationUpdates registers this object as a listener
 * on GPS, or on the network provider when GPS is off. onLocationChanged turns the fix into a "lat
 * , lon" string, looks up an address, stops the updates and calls storePosition. storePosition
 * finds today's latest tkmetraz row, inserts a tkposixz row, and sends the point through
 * MessageSender when Wi-Fi or cellular transport is present. startLocationUpdates must run first,
 * because it initialises locationManager.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.widget.Toast
import app.util.Util
import androidx.core.content.ContextCompat
import app.config.AppConfig
import app.database.DatabaseHelper
import app.errors.ErrorFormatter
import app.messaging.MessageSender
import java.util.Locale

class LocationTracker(contx:Context):LocationListener {
    //variable
    lateinit var locationManager:LocationManager
    /**
     * Decides whether the network-provider fallback is tried; it stays false if the GPS check
     * throws.
     */
    var gpsEnabled = false
    var context= contx
    /**
     * Last fix as "latitude , longitude", rebuilt on every location callback.
     */
    var position=""
    fun startLocationUpdates() {
        // Assigned before the permission check, so locationManager is set even when no listener
        // gets registered.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Verificar permisos
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither fine nor coarse permission, nothing is registered and no position ever
            // arrives.
            return
        }

        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (gpsEnabled) {
                // Asks for updates at most every 2000 ms or every 2 m of movement.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000,2f, this)
                println("localiza x gps")
            }else { println("gps deshabilitado") }
        } catch (ex: Exception) {
            println(ex.toString())
            ex.message
        }

        try {
            // Runs only when GPS was found disabled, or when checking it failed.
            if (!gpsEnabled) {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000,2f, this)
                    println("localiza x red")
                }else { println("red deshabilitada") }
            }
        } catch (ex: Exception) {
            println(ex.toString())
            ex.message
        }
    }

    fun storePosition(position:String, address:String){
        // fechaFull goes into the inserted row and the message key, while fecha filters the
        // tkmetraz query.
        var fechaFull = Util.formatDate(2)
        var fecha = Util.formatDate(1)
        val db = DatabaseHelper(this.context).writableDatabase
        try{
            // Orders today's rows by horra and keeps one, so the loop below reads at most one row.
            val cursor = db.rawQuery("SELECT lusua, vplac FROM tkmetraz WHERE fecha = ? ORDER BY fecha DESC, horra DESC LIMIT 1;", arrayOf(fecha))
            var lusua = ""
            var vplac = ""
            if (cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    lusua = "" + cursor.getString(0)
                    vplac = "" + cursor.getString(1)
                }
                cursor.close()
                // With no matching row, or an empty lusua, nothing is inserted or sent.
                if (lusua != "") {
                    //INSERT LOCALIZACION + DIRECCION - Get fecha horra, get fecha
                    db.execSQL("INSERT INTO tkposixz(lusua, vplac, posix, direx, fecha) " +
                            "SELECT ?, ?, ?, ?, ?;",
                        arrayOf<Any?>("${AppConfig.usuario}", vplac, position, address, fechaFull))

                    //VERIFICA DISPONIBILIDAD DE INTERNET - MONITOREO
                    var context = this.context
                    val cm_G =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Stays 0 when there is no active network or no capabilities; the toast only
                    // appears for a network that has neither Wi-Fi nor cellular transport.
                    var verify_G = 0
                    val network = cm_G.activeNetwork
                    if (network != null) {
                        val networkCapabilities = cm_G.getNetworkCapabilities(network)
                        if (networkCapabilities != null) {
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                verify_G = 1
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                verify_G = 1
                            } else {
                                verify_G = 0
                                Toast.makeText(context, "Sin internet", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    //ENVIO DE PUNTO para monitoreo
                    if (verify_G == 1) {
                        // With user u1 and plate ABC the key is "u1@ABC@" followed by fechaFull.
                        // With position "10.5 , -66.9" and address " Main St" the value is "10.5 ,
                        // -66.9@ Main St".
                        val key_move ="${AppConfig.usuario}@${vplac}@${fechaFull}"
                        val value_move = "${position}@${address}"
                        MessageSender(23, null).send(this.context, key_move, value_move)
                    }

                }//Cierre lusua != ""
            }else{
                cursor.close()
            }

            db.close()
        }catch (e:Exception){
            // Closes the database on failure if it is still open.
            if (db.isOpen) db.close()
            println(ErrorFormatter.format(e, ErrorFormatter.startMessage("***Error Posixion: metedbMovil -> ")))
        }

    }

    override fun onLocationChanged(location: Location) {
        // For latitude 10.5 and longitude -66.9 this gives "10.5 , -66.9".
        position = location.latitude.toString() + " , " + location.longitude.toString()
        println("***Servicio encuentra posicion 3/9")
        val positionDetected = position.trim()
        if (positionDetected=="") {
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000,2f, this)
        }
        val latitud = location.latitude
        val longitud = location.longitude
        var direction=""
        var geocoder = Geocoder(context, Locale.getDefault())
        try {
            // Asks for at most one address; an empty result leaves the address empty.
            val addresses = geocoder.getFromLocation(latitud, longitud, 1)
            if(addresses!!.isEmpty()){
                direction = ""
            }else{
                var address: String = addresses.get(0).getAddressLine(0)
                // The leading space is carried into the stored address and into the sent value.
                direction = " $address"
            }
            if (position!="")   {
                // Stops after the first fix that geocodes without error, so each start stores one
                // position. If geocoding throws, updates keep running and a later fix retries.
                locationManager.removeUpdates(this)
                println("***Servicio detiene busqueda")

                storePosition(position, direction)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            println(ErrorFormatter.format(ex, StringBuilder().append("***Error Posixion: getAddress -> ")))
        }

    }

    /**
     * Provider and status changes are ignored; a disabled provider just stops delivering fixes.
     */
    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }
}
