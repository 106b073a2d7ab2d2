package com.welnenex.yikatong.activitys;

import android.app.Activity;

/** A menu target of the Mine tab; its title comes from the manifest. */
public class HelpActivity extends Activity {
}
