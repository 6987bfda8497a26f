/*
 * Binds the splashContainer view to LauncherActivity.mSplashContainer in the constructor, failing
 * if that view is absent or not a FrameLayout. unbind nulls the field and then drops the target,
 * so a second unbind does nothing.
 */
package photo.dkiqt.paiban.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.dkiqt.paiban.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity target;

    public LauncherActivity_ViewBinding(LauncherActivity target, View view) {
        this.target = target;
        target.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splashContainer, "field 'mSplashContainer'", FrameLayout.class);
    }

    /**
     * Clears the field bound in the constructor.
     */
    @Override
    public void unbind() {
        if (target != null) target.mSplashContainer = null;
        target = null;
    }
}
