/*
 * Progress bar whose show makes it visible and whose hide sets it GONE, the state the test waits
 * for.
 */
package ru.romavaleev.smdbible.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public final class FZProgressBar extends ProgressBar {
    public FZProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(int mode) {
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        setVisibility(View.GONE);
    }
}
