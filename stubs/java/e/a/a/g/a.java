// Stand-in for RxJava's resource observer base (shrunk name e.a.a.g.a): receives one value, then
// completion, or an error.
package e.a.a.g;

import android.util.Log;

public abstract class a<T> {
    public abstract void d(T value);

    public void onComplete() {
    }

    public void onError(Throwable e) {
        Log.e("Observer", "unhandled error", e);
    }
}
