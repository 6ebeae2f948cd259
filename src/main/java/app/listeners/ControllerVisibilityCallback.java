package app.listeners;

import androidx.media3.ui.PlayerView;

import app.player.handlers.PlayerGestureListener;

/**
 * Told when the player's controller shows or hides. Kind 24: keeps
 * PlayerGestureListener.controllerVisible in step, which the gesture code reads.
 */
public final class ControllerVisibilityCallback implements PlayerView.ControllerVisibilityListener {
    public final int kind;
    public final Object target;

    public ControllerVisibilityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        switch (kind) {
            default:
                ((PlayerGestureListener) target).controllerVisible = visibility == android.view.View.VISIBLE;
                break;
        }
    }
}
