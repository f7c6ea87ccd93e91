package android.support.v4.view;

import android.view.Gravity;

/**
 * Stand-in for the support library's GravityCompat: the framework's Gravity constants.
 */
public final class GravityCompat {
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
