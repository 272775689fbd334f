// Stand-in for the multidex support library.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
        // No-op: the platform loads all dex files itself on API 21+.
    }
}
