// Stand-in for an encoder library's builder: keeps the encoder registered for each class.
package z3

class d : y3.a_2 {
    val encoders = HashMap<Class<*>, Any>()

    fun a(type: Class<*>, encoder: Any): d {
        encoders[type] = encoder
        return this
    }
}
