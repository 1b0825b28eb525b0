package com.github.droidfu.activities;

import android.app.Activity;

/**
 * Stand-in for droid-fu's activity base class, which no registry here serves. The app only
 * extends it.
 */
public class BetterDefaultActivity extends Activity {
}
