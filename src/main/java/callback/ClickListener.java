package callback;

import android.view.View;

/**
 * A click listener of a data binding: it hands each click on to its binding with the source id
 * the binding gave it.
 */
public final class ClickListener implements View.OnClickListener {
    /** A binding that takes clicks under this name. */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    /** A binding that takes clicks under this name. */
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final ClickCallback callback;
    /**
     * Exactly one of listener and callback is set, chosen by the constructor.
     */
    private final int sourceId;

    public ClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.callback = null;
        this.sourceId = sourceId;
    }

    public ClickListener(ClickCallback callback, int sourceId) {
        this.listener = null;
        this.callback = callback;
        this.sourceId = sourceId;
    }

    /**
     * The source id is passed back unchanged, so one binding can tell its views apart by it.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) listener._internalCallbackOnClick(sourceId, view);
        else callback.onClick(sourceId, view);
    }
}
