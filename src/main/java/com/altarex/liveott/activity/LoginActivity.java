/*
 * Empty AppCompat screen; the player tests expect logout to start it.
 */
package com.altarex.liveott.activity;

import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
