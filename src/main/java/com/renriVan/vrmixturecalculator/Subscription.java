package com.renriVan.vrmixturecalculator;

import android.os.Bundle;

import unnamed.hy;

public class Subscription extends hy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }
}
