/*
 * Holds one shared scale factor: InitGUIFrame sets it from the display's shorter side, and Scale
 * multiplies design sizes by it. Until InitGUIFrame runs, the factor stays 1.
 */
package obsarix.mp3player.mp3cutter.ringtone.extras;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a 720 pixel wide design to the short side of this screen.
 */
public class roundsingletons {
    private static final float DESIGN_WIDTH = 720f;
    private static roundsingletons instance;
    private float factor = 1f;

    public static roundsingletons getInstance() {
        if (instance == null)
            instance = new roundsingletons();
        return instance;
    }

    public void InitGUIFrame(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        factor = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
    }

    public int Scale(int designSize) {
        // On a 1080 by 1920 screen the factor is 1.5, so 100 becomes 150; fractions are cut off.
        return (int) (designSize * factor);
    }
}
