/*
 * Stand-in for the activity base class of an obfuscated support library (appcompat-v7's
 * action-bar activity) that is not served: the framework's Activity and ActionBar do what the
 * app calls. Only the members the app uses are here.
 */
package unnamed;

import android.app.Activity;

public class hy extends Activity {

    /** The action bar of this activity. */
    public hw g() {
        return new hw(getActionBar());
    }
}
