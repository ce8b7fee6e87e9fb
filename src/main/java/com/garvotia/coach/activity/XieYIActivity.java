/*
 * Inflates a fixed layout on creation and adds no behaviour beyond the AppCompat activity it
 * extends.
 */
package com.garvotia.coach.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvotia.coach.R;

public class XieYIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yiactivity);
    }
}
