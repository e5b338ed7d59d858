/*
 * Returning true from onTouch consumes every touch on the attached view, so none reaches that
 * view's own touch or click handling.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.brivania.callbreak.LevelInfo;

public class LevelInfoTouchBlocker implements View.OnTouchListener
{
    public final LevelInfo info;

    public LevelInfoTouchBlocker(LevelInfo levelInfo)
    {
        info = levelInfo;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
