/*
 * Stand-in for a class of an unknown obfuscated library that MainActivity calls once at its
 * start. What it did is not known; this plain stand-in does nothing.
 */
package unnamed;

import android.content.Context;

public class mz {

    public static void a(Context context) {
    }
}
