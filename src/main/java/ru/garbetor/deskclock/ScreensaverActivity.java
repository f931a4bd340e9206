/*
 * Sets the layout, then the label from the int extra used as a string resource id, falling back to
 * R.string.label_deskclock when the intent lacks it; an int that names no string makes setText
 * throw.
 */
package ru.garbetor.deskclock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ru.garbetor.AlarmClockX.R;

/**
 * Full-screen night clock: a large clock, light on dark, above the label whose string id the
 * starting intent carries.
 */
public class ScreensaverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver);
        ((TextView) findViewById(R.id.label)).setText(getIntent()
                .getIntExtra("ru.garbetor.deskclock.extra.EVENT_LABEL", R.string.label_deskclock));
    }
}
