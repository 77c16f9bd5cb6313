/*
 * Util has two roles: instance methods that implement several callback interfaces, and companion
 * helpers the rest of the app calls statically. The instance methods return a consent version, set
 * card shadow padding, scan text direction, chain Task continuations for a messaging request,
 * build an analytics component and register JSON encoders. The companion helpers load the stored
 * login row into the AppConfig globals, read and delete rows through DatabaseHelper, check
 * permissions, GPS and the network, start activities, post notifications, and format MD5 hashes
 * and dates. initMessagingAndChannel registers the notification channel that
 * showConfirmationNotification posts to, so it has to run first. The companion also holds fifteen
 * eagerly created instances and one nullable instance that getInstance fills on demand.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.text.TextDirectionAlgorithm
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.encoders.config.EncoderConfig
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.sys27.envakmovil2.Mmovil
import com.sys27.envakmovil2.R

import app.config.AppConfig
import app.database.DatabaseHelper
import app.errors.ErrorFormatter
import app.messaging.MessageSender
import app.vehicle.VehicleService

import app.analytics.ConsentFlagValues
import app.analytics.ConsentFlagsSupplier
import cardview.CardViewDelegate
import cardview.RoundRectDrawable
import cardview.RoundRectDrawableWithShadow

import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.function.Supplier

/**
 * Clase utilerias
 */
 class Util : c2.a_2,
    TextDirectionAlgorithm,
    Supplier<Any>,
    n2.d,
    n2.n2_2,
    b4.a_2,
    ComponentFactory<Any>,
    Continuation,
    SuccessContinuation {

    /**
     * Returns the storage consent support version from ConsentFlagValues.INSTANCE as a Long boxed
     * into Any; the cast on the return line throws if that value is not a Long.
     */
    override fun get(): Any {
        // This result is only cast and then dropped; a value that is not a ConsentFlagValues throws
        // ClassCastException before anything is returned.
        ConsentFlagsSupplier.INSTANCE.get() as ConsentFlagValues
        return ConsentFlagValues.INSTANCE.storageConsentSupportVersion() as Long
    }

    /**
     * Copies elevation into the card background drawable's padding along with the card's two
     * flags, then sets the holder's shadow padding from them. holder.cardBackground and
     * holder.cardView are both cast, so a background other than RoundRectDrawable or a view other
     * than CardView throws ClassCastException.
     */
    fun setMaxElevation(holder: CardViewDelegate, elevation: Float) {
        (holder.cardBackground as RoundRectDrawable).apply {
            val useCompatPadding = (holder.cardView as CardView).useCompatPadding
            val preventCornerOverlap = (holder.cardView as CardView).preventCornerOverlap
            // The drawable is changed only when one of the three values differs, so a repeat call
            // with the same elevation and flags skips the bounds update and the redraw.
            if (elevation != padding || insetForPadding != useCompatPadding || insetForRadius != preventCornerOverlap) {
                padding = elevation
                insetForPadding = useCompatPadding
                insetForRadius = preventCornerOverlap
                // updateBounds runs before invalidateSelf so that the redraw uses bounds derived
                // from the new padding and insets.
                updateBounds(null)
                invalidateSelf()
            }
        }
        // Without compat padding, the shadow padding is zero on all four sides whatever the
        // elevation.
        if (!(holder.cardView as CardView).useCompatPadding) {
            holder.setShadowPadding(0, 0, 0, 0)
        } else {
            val drawable = holder.cardBackground as RoundRectDrawable
            val padding = drawable.padding
            val radius = drawable.radius
            val horizontal : Float
            if ((holder.cardView as CardView).preventCornerOverlap) {
                // Preventing corner overlap adds (1 - COS_45) * radius to both the horizontal and
                // the vertical padding.
                horizontal = ((1.0 - RoundRectDrawableWithShadow.COS_45) * radius + padding).toFloat()
            } else {
                horizontal = padding
            }
            // Rounding up means a fractional inset never leaves less room than the drawable needs.
            val horizontalPadding = Math.ceil(horizontal.toDouble()).toInt()
            val preventCornerOverlap = (holder.cardView as CardView).preventCornerOverlap
            // Vertical padding uses 1.5 times the drawable's padding. With padding = 2.5 and no
            // overlap prevention, horizontal is ceil(2.5) = 3 and vertical is ceil(3.75) = 4.
            val vertical = padding * 1.5f
            // The corner-overlap term is the same as in the horizontal value, but here it is added
            // to 1.5 times the padding before rounding up.
            val verticalPadding = Math.ceil(
                if (preventCornerOverlap) (((1.0 - RoundRectDrawableWithShadow.COS_45) * radius) + vertical).toFloat()
                    .toDouble() else vertical.toDouble()
            ).toInt()
            // Left and right take the horizontal value, and top and bottom take the vertical one.
            holder.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    /**
     * Returns the system clock in milliseconds since the epoch.
     */
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Returns null for every pair of arguments.
     */
    override fun b(s: String, s1: String): String? {
        return null
    }

    /**
     * Scans the first count characters from index 0 and stops at the first strongly directional
     * one, returning 1 for left-to-right, 0 for right-to-left, or 2 if none is strong. For
     * "123abc" with count 6, the digits leave the state at 2 and 'a' sets it to 1. With count 0
     * the loop never runs and 2 is returned. A count longer than the sequence throws when
     * indexing.
     */
    override fun checkRtl(sequence: CharSequence, count: Int): Int {
        var state = 2
        var index = 0
        // The loop ends as soon as the state leaves 2, so characters after the first strong one
        // never affect the result.
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            index++
            state = when (directionality) {
                // Only these three left-to-right classes and the four right-to-left ones end the
                // scan; digits, spaces and punctuation fall to the else branch and the scan goes
                // on.
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
        }
        return state
    }

    /**
     * On a successful Task, returns its result as a nullable Bundle. On a failed one, it may log
     * the exception at debug level under the "Rpc" tag, then throws IOException with the task's
     * exception as the cause, which fails the Task this continuation produces.
     */
    @Throws(IOException::class)
    override fun then(task: Task): Any? {
        if (task.isSuccessful) {
            return task.result as Bundle?
        }
        // The 22 added to the builder capacity is the length of "Error making request: ".
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            val s = task.exception.toString()
            Log.d(
                "Rpc", StringBuilder(s.length + 22).append("Error making request: ").append(s)
                    .toString()
            )
        }
        // The message "SERVICE_NOT_AVAILABLE" is the same whether or not the debug log was
        // written.
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    /**
     * A Bundle holding the "google.messenger" key is replaced by null, and any other Bundle, or
     * null, passes through unchanged. The value then goes to AppConfig.completedTask, and the Task
     * it returns is the result. An argument that is not a Bundle throws ClassCastException.
     */
    override fun then(o: Any?): Task {
        val bundle = o as Bundle?
        val task = AppConfig.completedTask(if (bundle != null && bundle.containsKey("google.messenger")) null else bundle)
        return task
    }

    /**
     * Delegates construction to AnalyticsConnectorRegistrar's getComponents lambda, passing the
     * same container.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Registers into the caller's builder in place and returns nothing; the calls run in the order
     * listed.
     */
    fun configure(config: EncoderConfig<*>) {
        // config must be a JsonDataEncoderBuilder or the cast throws. The twelve classes are
        // registered in pairs, and each pair shares the same second argument.
        val builder = config as JsonDataEncoderBuilder
        builder.registerEncoder(g1.p_2::class.java, g1.c_2.a)
        builder.registerEncoder(g1.j_2::class.java, g1.c_2.a)
        builder.registerEncoder(g1.t::class.java, g1.f_2.a)
        builder.registerEncoder(g1.m_2::class.java, g1.f_2.a)
        builder.registerEncoder(g1.r_2::class.java, g1.d.a)
        builder.registerEncoder(g1.k::class.java, g1.d.a)
        builder.registerEncoder(g1.a_2::class.java, g1.b_2.a)
        builder.registerEncoder(g1.i_2::class.java, g1.b_2.a)
        builder.registerEncoder(g1.s_2::class.java, g1.e_2.a)
        builder.registerEncoder(g1.l_2::class.java, g1.e_2.a)
        builder.registerEncoder(g1.w_2::class.java, g1.g_2.a)
        builder.registerEncoder(g1.o::class.java, g1.g_2.a)
    }

    /**
     * The companion is initialized once, when first used, and creates fifteen separate Util
     * objects at that point; getInstance builds its own object instead of reusing one of these.
     */
    companion object {

        val sharedK = Util()
        val sharedL = Util()
        val sharedM = Util()
        val sharedN = Util()
        val sharedO = Util()
        val sharedP = Util()
        val sharedQ = Util()
        val sharedR = Util()
        val sharedS = Util()
        val sharedT = Util()
        val sharedU = Util()
        val sharedV = Util()
        val sharedW = Util()
        val sharedX = Util()
        val sharedY = Util()
        /**
         * Because of JvmField this is a plain public static field in Java and a public var in
         * Kotlin, so both can write it; getInstance creates an object only while it is null.
         */
        @JvmField
        var instance: Util? = null

        /**
         * Busco informacion del usuario en la tabla de login
         */
        fun syncRegisteredUser(contx: Context, i: Int) {
            // Reads every row of tclogomz and copies each one into the AppConfig globals, so with
            // several rows the values of the last row remain. The "" + prefix turns a null text
            // column into the string "null" instead of leaving it null.
            println("***Busca usuario registrado")
            var c: Cursor? = null
            // The database is opened before the try block, so a failure to open it reaches the
            // caller instead of the catch.
            val m = DatabaseHelper(contx)
            val db = m.readableDatabase
            try {
                val SELECT = "SELECT lruca, lusua, lpswa, lniva, lruta, lviva FROM tclogomz;"
                c = db.rawQuery(SELECT, null)
                // With no rows, the globals keep whatever values they held before.
                if (c.count > 0) {
                    while (c.moveToNext()) {
                        //VARIABLES GLOBALES
                        AppConfig.ruca = "" + c.getString(0)
                        AppConfig.usuario = "" + c.getString(1)
                        AppConfig.password = "" + c.getString(2)
                        // This level gates the remote calls below; a level of 0 or less prevents
                        // them.
                        AppConfig.nivel = c.getInt(3)
                        AppConfig.ruta = "" + c.getString(4)
                        AppConfig.viaje = c.getInt(5)
                        // Only i == 1 leads to the remote calls; any other value only loads the
                        // globals.
                        if (i == 1) {
                            // The level is tested first, so the network check, which can show a
                            // "Sin internet" toast, only runs for a positive level.
                            if (AppConfig.nivel > 0 && isNetworkAvailable(contx)) { //Conexion con Internet
                                println("***Con internet: baja usuario, placas y personal")

                                //Clave md5
                                val clave = md5Hex(
                                    AppConfig.ruca + AppConfig.usuario + AppConfig.password
                                )
                                // The key is the MD5 hex of ruca, usuario and password joined with
                                // no separator, so "A", "B" and "C" hash the string "ABC". For
                                // each qualifying row, unregisterUser, sendLocation and
                                // notifyRemoval run in this order and use the globals just set
                                // from that row.
                                MessageSender(21, null).unregisterUser(
                                    contx,
                                    clave,
                                    AppConfig.ruca,
                                    AppConfig.usuario,
                                    AppConfig.password,
                                    0
                                )
                                VehicleService(22).sendLocation(contx)
                                MessageSender(22, null).notifyRemoval(contx)
                            }
                        } //If i = 1
                    }
                }
                // The cursor and database are closed only after every row is processed. On an
                // exception, the catch closes whatever is still open and prints a formatted
                // message instead of rethrowing.
                c.close()
                db.close()
            } catch (e: Exception) {
                c?.close()
                if (db != null && db.isOpen) db.close()
                e.printStackTrace()
                val msje = ErrorFormatter.format(e, StringBuilder().append("Util: BuscaURegistrado -> "))
                println(msje)
            }
        }

        /**
         * Verificar si el GPS esta activado
         */
        fun checkGpsStatus(contx: Context) {
            var mensaje: String
            try {
                // Only the GPS provider is checked, so network-based location does not count as
                // enabled. When GPS is off, the system location settings screen opens. Either way
                // the caller gets no result, because the status is only printed. Exceptions are
                // caught and printed.
                val manager = contx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mensaje = "***GPS está habilitado"
                } else {
                    val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    contx.startActivity(settingsIntent)
                    mensaje = "***GPS está Deshabilitado"
                }
                println(mensaje)
            } catch (e1: Exception) {
                mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: CheckGpsStatus -> "))
                println(mensaje)
            }
        }

        /**
         * *** Para la intencion explicita
         * @param {int} case
         * @param {Context} contexto
         * @param {Clase} clase destino
         * @param  {string} string del usuario
         * @param  {string} string de la opcion del menu
         */
        @JvmStatic
        fun startIntent(
            i: Int,
            contx: Context,
            c1: Class<*>,
            prmx1: String = "",
            prmx2: String = ""
        ) : Unit {
            // i picks the form: 1 starts c1 with no extras, 2 adds "idusu" and "idopt" from prmx1
            // and prmx2 (empty by default), and any other value does nothing. Failures in building
            // or starting the intent are printed and never thrown. With JvmStatic and no
            // JvmOverloads, Java callers have to pass all five arguments.
            var intent: Intent
            var mensaje: String
            when (i) {
                1 -> {
                    try {
                        intent = Intent(contx, c1)
                    } catch (e1: Exception) {
                        mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: IniciaIntento -> "))
                        println(mensaje)
                        // If the intent could not be built, this return skips the attempt to start
                        // it.
                        return
                    }
                    try {
                        contx.startActivity(intent)
                    } catch (e1: Exception) {
                        mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: IniciaIntento -> "))
                        println(mensaje)
                    }
                }
                2 -> {
                    try {
                        intent = Intent(contx, c1)
                        intent.putExtra("idusu", prmx1)
                        intent.putExtra("idopt", prmx2)
                    } catch (e1: Exception) {
                        mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: IniciaIntento -> "))
                        println(mensaje)
                        return
                    }
                    try {
                        contx.startActivity(intent)
                    } catch (e1: Exception) {
                        mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: IniciaIntento -> "))
                        println(mensaje)
                    }
                }
            }
        }

        /**
         * *** Concatena lusua del personal
         */
        fun concatOperators(
                contx: Context
            ) : String {

                // The result starts empty and is also returned empty when the query fails.
                var num : String = ""

                //Para leer la base de datos
                val m = DatabaseHelper(contx)
                val db = m.readableDatabase

                //Hago el SELECT y lo guardo en el Cursor
                var c: Cursor? = null
                try {
                    // GROUP_CONCAT over the whole table yields exactly one row, and ifnull turns
                    // the NULL from an empty table into ''. With lusua values "u1" and "u2" the
                    // result is "u1,u2", using SQLite's default comma separator; the query does
                    // not fix the order of the items.
                    val DIA_SELECT = "SELECT ifnull(GROUP_CONCAT(lusua),'') FROM upersonz;"
                    c = db.rawQuery(DIA_SELECT, null)

                    //Verifico si hubo resultados
                    if (c.count > 0) {
                        // The body runs once, since the aggregate returns a single row.
                        while (c.moveToNext()) {
                            num = "" + c.getString(0)
                            println("**Util - concatena operarios")
                        }
                    }

                    //cerrar Cursor y DB
                    c.close()
                    db.close()
                }catch (e : Exception){
                    c?.close()
                    if (db != null && db.isOpen) db.close()
                    val e_mensaje = "Util: buscaPersonFin -> "
                    val errorMessage = ErrorFormatter.format(e, ErrorFormatter.startMessage(e_mensaje))
                    println(errorMessage)
                }
                return num
            } //Concatena Operarios

        /**
         * Mandar la notificacion de confirmacion
         */
        @JvmStatic
        fun showConfirmationNotification(context: Context) {
            // The channel id comes from the same resource that initMessagingAndChannel registers.
            // On versions with channels, that channel must exist before this notification can
            // appear. The tag is null and the id is 0 on every call, so a later call replaces a
            // notification that is still showing instead of adding another.
            val channelId = context.getString(R.string.basic_channel_id)
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(R.drawable.ic_launcher_admin_background)
            builder.setContentTitle("Confirmación")
            builder.setContentText("Registro actualizado, el supervisor se comunicará en breve")
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

            //Local notification
            val notification: Notification = builder.build()
            val z = NotificationManagerCompat.from(context)
            z.notify(null, 0, notification)
        } //Solicito Confirmacion

        /**
         * Solicitar permisos
         */
        fun requestPermissions(contx: Context, actix: Activity) {
            // Permissions are checked against contx but requested through actix. The request is
            // asynchronous, so this method returns before the user answers. Whenever a request is
            // made, it names the whole list rather than only the missing permissions. Exceptions
            // are caught and printed.
            try {
                //Validar acceso a ubicacion
                if (Build.VERSION.SDK_INT >= 29) {
                    println("***Android 10 a más")
                    // The request is made when any of the five permissions is missing.
                    if (ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            actix, arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), Mmovil.REQUEST_CODE
                        )
                    }
                } else {
                    println("***Android menos de 10")
                    if (ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                            contx,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Below API 29 the request also includes RECEIVE_BOOT_COMPLETED. Both
                        // branches use Mmovil.REQUEST_CODE, which reaches the activity's result
                        // callback.
                        ActivityCompat.requestPermissions(
                            actix, arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED
                            ), Mmovil.REQUEST_CODE
                        )
                    }
                }
            } catch (e1: Exception) {
                val mensaje = ErrorFormatter.format(e1, ErrorFormatter.startMessage("***Util: getPermisos1 -> "))
                println(mensaje)
            }
        }

        /**
         * Obtiene un token de FCM y crea el canal de notificaciones
         */
        fun initMessagingAndChannel(contx: Context) : Unit {

            //Obtener la instancia del token
            try{
                // The token request is asynchronous: the method goes on to create the channel
                // without waiting. The listener only prints a message on failure, and the token
                // from a successful task is not used here.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (! task.isSuccessful ) {
                            val e_mensaje = "***Error obteniendo token de FCM: " + task.exception?.message
                            println(e_mensaje)
                        }
                    }
            }catch (e : Exception){
                val e_mensaje = "***Error MainActivity: iniciaFCM -> "
                println(ErrorFormatter.format(e, ErrorFormatter.startMessage(e_mensaje)))
            }

            //FCM - Notification channel para notificaciones locales
            val name = contx.getString(R.string.basic_channel_name)
            val channelId = contx.getString(R.string.basic_channel_id)
            val description = contx.getString(R.string.basic_channel_description)
            // IMPORTANCE_DEFAULT on the channel matches the PRIORITY_DEFAULT that
            // showConfirmationNotification sets on its builder; registering the same channel id
            // again does not create a second channel.
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            val nm = contx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
        } //Inicia FCM y Canal

        /**
         * Borra los registros del personal
         * @param i 1 borra todo, 2 borra los del usuario str1
         */
        @JvmStatic
        fun deletePersonal(
            i: Int,
            contx: Context,
            str1: String
        ): Unit {
            // The writable database is opened before the try, so a failure to open it reaches the
            // caller. i == 1 deletes every row of upersonz. i == 2 deletes only the rows whose
            // lusua equals str1, which is bound as a parameter; for example, str1 = "u7" removes
            // the "u7" rows. Errors are printed after the database is closed.
            val m = DatabaseHelper(contx)
            val db = m.writableDatabase
            try {
                var statement =
                    if (i == 1) "DELETE FROM upersonz;" else ""
                // This second assignment overrides the first, so i alone picks the statement.
                statement =
                    if (i == 2) "DELETE FROM upersonz WHERE lusua = ?;" else statement
                println("***Util - borra personal principal")
                if (i == 2) db.execSQL(statement, arrayOf<Any?>(str1)) else db.execSQL(statement)
                db.close()
            } catch (e1: java.lang.Exception) {
                if (db != null && db.isOpen) db.close()
                println(ErrorFormatter.format(e1, ErrorFormatter.startMessage("Util: limpiaTemporal -> ")))
            }
        } //Borrar personal principal

        /**
            * Metodo para pasar a MD5
        */
        fun md5Hex(input: String) : kotlin.String  {
            // Hashes the bytes of input, which Kotlin encodes as UTF-8 by default, and returns 32
            // lowercase hex digits. BigInteger with signum 1 reads the digest as positive, so no
            // minus sign appears. However, toString(16) drops leading zero nibbles: a digest whose
            // first byte is 0x0a gives 31 digits, and the loop below restores the missing "0".
            val md5Instance: MessageDigest = MessageDigest.getInstance("MD5")
            val digest: ByteArray = md5Instance.digest(input.toByteArray())
            val bigInt: java.math.BigInteger = java.math.BigInteger(1, digest)
            var hashText: String = bigInt.toString(16)
            // Now we need to zero pad it if you actually want the full 32 chars.
            while (hashText.length < 32 ) {
                hashText = "0$hashText"
            }
            return hashText
        }

        /**
         * Option para quitar el teclado en Kotlin
         * @param: contexto: CONTEXT, vista: VIEW (this@loquesea)
         */
        @JvmStatic
        fun hideKeyboard(cont: Context, view: View): Unit  {
            // The view only supplies its window token, and flag 0 adds no condition on hiding.
            val inputMethodManager = cont.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Obtener la fecha y hora formateada
         */
        fun formatDate(i: Int) : String {
            // i == 1 gives the date as "yyyy-MM-dd", i == 2 adds 24-hour time as "yyyy-MM-dd
            // HH:mm:ss", and any other value returns an empty string. Both use the current moment
            // with the device's default locale and time zone.
            val calendario = Date()
            var Fecha_Datetime : String = ""
            Fecha_Datetime =
                if (i == 1) SimpleDateFormat("yyyy-MM-dd").format(calendario).toString() else Fecha_Datetime
            Fecha_Datetime =
                if (i == 2) SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendario).toString() else Fecha_Datetime
            return Fecha_Datetime
        }

        /**
         * Verificar estado de la conexion a internet
         */
        fun isNetworkAvailable(context: Context): Boolean {
            // Returns true only when the active network reports Wi-Fi or cellular transport. No
            // active network, or missing capabilities, gives false with no message. Any other
            // transport, such as Ethernet, gives false and also shows a short "Sin internet"
            // toast. Only the transport is checked, not whether the network actually reaches the
            // internet.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork = connectivityManager.getNetworkCapabilities(network)
            return when {
                activeNetwork == null -> false
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> {
                    Toast.makeText(context, "Sin internet", Toast.LENGTH_SHORT).show()
                    false
                }
            }
        } //Detecto Internet

        /**
         * Borra todos los registros de un usuario
         * @param {Context} contexto
         */
        fun clearAllTables(contx: Context): Unit  {
            // Calls VehicleService.createTables with codes 1 through 7, then 21 and 22, in that
            // order and with the same context; what each code does is decided inside
            // VehicleService.
            VehicleService.createTables(1, contx)
            VehicleService.createTables(2, contx)
            VehicleService.createTables(3, contx)
            VehicleService.createTables(4, contx)
            VehicleService.createTables(5, contx)
            VehicleService.createTables(6, contx)
            VehicleService.createTables(7, contx)
            VehicleService.createTables(21, contx)
            VehicleService.createTables(22, contx)
        }

        @Synchronized
        fun getInstance(): Util {
            if (instance == null) {
                instance = Util()
            }
            return instance!!
        }

        /**
         * Verifica que los bytes entre start y end sean UTF-8 valido y completo
         */
        fun isValidUtf8(bs: ByteArray, start: Int, end: Int) : Boolean {
            // Checks the bytes from start up to, but not including, end; a zero-length range
            // counts as valid. Each lead byte is classified by its signed value, and the loop then
            // reads the number of continuation bytes that form needs. An index outside bs throws.
            // Example: C3 A9 is accepted as one two-byte character, while a lone C3 at the end
            // stops the loop with byte1 holding the lead, so the result is false.
            var i : Int = start
            // Skip the leading ASCII bytes.
            while (i < end && bs[i] >= 0) {
                i++
            }
            // Stays 0 only while every sequence is complete and valid.
            var byte1 = 0
            loop@while (true) {
                if (i >= end) {
                    break@loop
                }

                // Get the next byte.
                val byte2 = bs[i++].toInt()

                // If the highest bit is 0, it's ASCII, so move on.
                if (byte2 >= 0) {
                    continue@loop
                }

                // Two-byte sequence.
                if (byte2 < -0x20) {
                    // An incomplete sequence stores its lead byte, which is negative, so the final
                    // test fails just as it does for an invalid sequence.
                    if (i >= end) {
                        byte1 = byte2
                        break@loop
                    }
                    // The first of the pair must be 0xC2 or greater and the second a continuation byte.
                    if (byte2 < -0x3e || bs[i++] > -0x41) {
                        byte1 = -1
                        break@loop
                    }
                    continue@loop
                }
                // Three-byte sequence.
                if (byte2 < -0x10) {
                    // Leads from 0xE0 to 0xEF need two more bytes, and i + 1 >= end means fewer
                    // than two remain.
                    if (i + 1 >= end) {
                        byte1 = byte2
                        break@loop
                    }

                    // The second must be a continuation byte that is neither below U+0800 nor a
                    // surrogate, and the third must be a continuation byte.
                    val byte3 = bs[i++].toInt()
                    // With lead 0xE0 (-0x20), the second byte must be at least 0xA0; with lead
                    // 0xED (-0x13), it must be below 0xA0. For example, ED A0 80 is rejected.
                    if (byte3 > -0x41 || (byte2 == -0x20 && byte3 < -0x60) || (byte2 == -0x13 && byte3 >= -0x60) || bs[i++] > -0x41) {
                        byte1 = -1
                        break@loop
                    }
                    continue@loop
                }
                // Four-byte sequence.
                if (i + 2 >= end) {
                    byte1 = byte2
                    break@loop
                }

                // Characters up to 0x10FFFF are valid; the other bytes must be continuation bytes.
                val byte3 = bs[i++].toInt()
                // The shift test places the lead's low four bits above byte3 + 0x70 and rejects
                // unless the top two bits of the sum are zero. For F0 90 the sum is 0, which
                // passes. F0 8F gives -1 and fails. F4 90 gives 0x40000000, which shifts to 1 and
                // fails. Every lead from F5 upward fails the same way.
                if (byte3 > -0x41 || (((byte2 shl 28) + (byte3 + 0x70)) shr 30) != 0 || bs[i++] > -0x41 || bs[i++] > -0x41) {
                    byte1 = -1
                    break@loop
                }
            }

            // The result is true only when the loop reached end without an incomplete or invalid
            // sequence.
            return byte1 == 0
        }
    }
}
