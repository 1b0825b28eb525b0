package com.github.droidfu;

import android.app.Application;

/**
 * Stand-in for droid-fu's application base class, which no registry here serves. The app only
 * extends it.
 */
public class DroidFuApplication extends Application {
}
