package app.binding;

import app.events.ListenerEvent;
import app.player.PlayerListener;
import app.player.PlayerState;
import app.selection.SelectionContext;
import app.selection.SelectionState;

public final class ValueConsumer implements ListenerEvent {
    public final int kind;
    public final int value;

    public ValueConsumer(int visibilityValue) {
        this.kind = 0;
        this.value = visibilityValue;
    }

    public ValueConsumer(SelectionContext dataSelection, int visibilityValue, PlayerState firstState, PlayerState secondState) {
        this.kind = 1;
        this.value = visibilityValue;
    }

    // Kind 0 forwards the value to a player listener, kind 1 applies it to a selection state.
    @Override
    public final void invoke(Object subject) {
        switch (kind) {
            case 0 -> ((PlayerListener) subject).onValueChanged(this.value);

            default -> {
                SelectionState selectionState = (SelectionState) subject;
                // Dereferences the subject, so a null subject throws NullPointerException before
                // any field is written.
                selectionState.getClass();
                int mode = this.value;
                // usedModeOne is only set here, never cleared, so it records that mode 1 was seen
                // even after the mode changes again.
                if (mode == 1) {
                    selectionState.usedModeOne = true;
                }
                selectionState.mode = mode;
            }
        }
    }
}
