// Stand-in for androidx.room:room-rxjava3, which no repository here serves: the exception the
// committed PhoneCallDao_Impl throws when a single-row query finds nothing.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
