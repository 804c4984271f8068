// Stand-in for androidx.multidex.MultiDex, written from its callers: the host loads all classes from one class
// path, so there are no secondary dex files to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
