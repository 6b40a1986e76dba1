// Stand-in for Forge's Event: cancellation of a posted event.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        // Clearing the flag on an event that can't be cancelled passes here, whereas Forge's Event
        // throws on any setCanceled call for such an event.
        if (cancel && !isCancelable()) throw new UnsupportedOperationException(getClass() + " is not cancelable");
        canceled = cancel;
    }
}
