// Stand-ins for Play services' task types: a finished task and the two continuations.
package r2

/** A finished task: its result, or the exception it failed with. */
class o(private val result: Any?, val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    fun g(): Boolean = isSuccessful

    fun f(): Any? = result

    fun e(): Exception? = exception

    /** The task has finished, so the listener runs at once. */
    fun addOnCompleteListener(listener: (o) -> Unit): o {
        listener(this)
        return this
    }
}

/** A continuation: the value that follows a finished task. */
interface a_2 {
    fun d(task: o): Any?
}

/** A success continuation: the task that follows a result. */
interface h_2 {
    fun e(o: Any?): r2.o
}
