/*
 * Base AppCompatActivity adding showLog, which logs an object's toString() at error level; passing
 * null throws NullPointerException.
 */
package com.garvotia.coach.frame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class BaseActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void showLog(Object o){
       Log.e("睚眦",o.toString() );
    }

}
