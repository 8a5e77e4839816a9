/*
 * Base AppCompatActivity that lets one local broadcast close every open subclass screen. onCreate
 * registers mFinalizeReceiver with LocalBroadcastManager for an action decoded from StringTable
 * and reports the creation to ActivityUtils. onDestroy unregisters the receiver. finish reports to
 * ActivityUtils after the superclass call.
 */
package com.ixvano.android.dcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import filler.StringDecoder;
import seed.StringTable;
import app.util.ActivityUtils;

public class BaseAppCompatActivity extends AppCompatActivity {

    private static final String CLASS_NAME = "";

    @Override
    public void finish() {
        super.finish();
       // The finish is reported only after super.finish has run.
       ActivityUtils.onActivityFinish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver broadcastReceiver = this.mFinalizeReceiver;
        int seed = StringTable.seed();
        // The filter holds a single decoded action; the registration is undone in onDestroy.
        instance.registerReceiver(broadcastReceiver, new IntentFilter(StringTable.decode(0x73F, (seed * 0x4) % seed != 0 ? StringTable.decode(0x2A, "") : "")));
       ActivityUtils.onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate so no finish request reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinalizeReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mFinalizeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored. Otherwise the action is checked again against a string
            // from StringDecoder, and only an exact match finishes the activity.
            if (intent == null) {
                return;
            }
            int seed = StringDecoder.seed();
            String finalizeAction = StringDecoder.decode((seed * 0x4) % seed == 0 ? "" : StringTable.decode(0x66, ""), 0xFFFFFFFB);
            if (finalizeAction.equals(intent.getAction())) {
                finish();
            }
        }
    };
}
