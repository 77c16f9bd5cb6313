// Stand-ins for Play services' task types: a finished task and the two continuations. The real
// play-services-tasks needs play-services-basement, whose Scope would clash with the app's
// two-argument Scope stand-in.
package com.google.android.gms.tasks

/** A finished task: its result, or the exception it failed with. */
class Task(val result: Any?, val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    /** The task has finished, so the listener runs at once. */
    fun addOnCompleteListener(listener: (Task) -> Unit): Task {
        // Play services' Task instead runs it later, on the main thread.
        listener(this)
        return this
    }
}

/** A continuation: the value that follows a finished task. */
interface Continuation {
    fun then(task: Task): Any?
}

/** A success continuation: the task that follows a result. */
interface SuccessContinuation {
    fun then(result: Any?): Task
}
