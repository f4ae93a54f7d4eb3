/*
 * Stand-in for the action bar of an obfuscated support library (appcompat-v7) that is not
 * served: it hands the calls on to the framework's ActionBar.
 */
package unnamed;

import android.app.ActionBar;

public class hw {

    private final ActionBar actionBar;

    hw(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Sets the logo drawable. */
    public void a(int resId) {
        actionBar.setLogo(resId);
    }

    /** Sets the display options, such as ActionBar.DISPLAY_USE_LOGO. */
    public void b(int options) {
        actionBar.setDisplayOptions(options);
    }
}
