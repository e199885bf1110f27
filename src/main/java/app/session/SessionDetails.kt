/*
 * Value holder for a session id: instances are equal and hash alike exactly when their sessionId
 * strings are equal.
 */
package app.session

class SessionDetails(val sessionId: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDetails) return false
        return sessionId == other.sessionId
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }

    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId)"
    }
}
