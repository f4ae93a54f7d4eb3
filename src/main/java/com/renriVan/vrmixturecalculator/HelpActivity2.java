package com.renriVan.vrmixturecalculator;

import android.os.Bundle;

import unnamed.hy;

public class HelpActivity2 extends hy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help2);
    }
}
