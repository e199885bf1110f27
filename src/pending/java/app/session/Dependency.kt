/*
 * Pairs a mutex with an optional subscriber; equality, hashing and toString all use both fields.
 */
package app.session

import app.task.Subscriber
import sync.Mutex
import sync.MutexImpl

class Dependency(mutex: MutexImpl) {
    val mutex: Mutex = mutex
    var subscriber: Subscriber? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependency) return false
        val dependency = other
        return if (mutex != dependency.mutex) false else subscriber == dependency.subscriber
    }

    override fun hashCode(): Int {
        // subscriber is mutable, so changing it changes hashCode and equality.
        return mutex.hashCode() * 31 + (subscriber?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ')'
    }
}
