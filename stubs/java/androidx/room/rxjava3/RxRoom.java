// Stand-in for androidx.room:room-rxjava3, which no repository here serves: only the call the
// committed PhoneCallDao_Impl makes.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;

public final class RxRoom {

    private RxRoom() {
    }

    // Runs the query on each subscription and emits its result; an exception goes to onError.
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
