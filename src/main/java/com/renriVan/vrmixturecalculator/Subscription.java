/*
 * Shows a fixed subscription screen; on creation the activity only sets the activity_subscription
 * layout as its whole content.
 */
package com.renriVan.vrmixturecalculator;

import android.app.Activity;
import android.os.Bundle;

public class Subscription extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }
}
