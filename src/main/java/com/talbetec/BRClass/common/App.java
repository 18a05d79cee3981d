/*
 * Holds process-wide settings in static fields and gives static access to the Application object,
 * which stores itself in its constructor so that static calls can later reach the main activity it
 * keeps.
 */
package com.talbetec.BRClass.common;

import android.app.Application;

import com.jaldalor.praynote.PrayerNoteActivity;

public class App extends Application {
    // select language
    public static int KOR = 0;
    public static int ENG = 1;
    /**
     * Language index: KOR (0) or ENG (1).
     */
    public static int gIndexLanguge = KOR;

    public static boolean gIsKitkat = false;

    // small device
    public static boolean IsPhone = true;
    public static boolean IsSmall = false;
    // full HD
    public static boolean IsFHD = false;
    // QHD
    public static boolean IsQHD = false;

    private static App instance;
    private PrayerNoteActivity m_MainActivity;

    public App(){
        App.instance = this;
    }

    public static App getInstance(){
         return instance;
    }

    /**
     * Must run after the Application is constructed; BRGesture.init later reads this activity as
     * its Context.
     */
    public static void setMainActivity(PrayerNoteActivity act){
        App.instance.m_MainActivity = act;
    }

    public static PrayerNoteActivity getMainActivity(){
         return App.instance.m_MainActivity;
    }
}
