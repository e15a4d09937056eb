package com.qihoo360.replugin.loader.a;

import android.app.Activity;

/**
 * Stand-in for the host framework's base activity of a plug-in. The host that loads the plug-in
 * is not part of this project; here Android itself is the host, so this is a plain Activity.
 */
public class PluginActivity extends Activity {
}
