package com.talroza.psworld;

import com.github.droidfu.DroidFuApplication;

public class PSWorldApplication extends DroidFuApplication {
}
