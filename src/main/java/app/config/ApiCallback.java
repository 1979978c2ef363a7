package app.config;

/**
 * The outcome of a backend request. Failures reach onError, whose default passes them on to
 * onFailure, so an implementation may take them under either name.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);

    default void onFailure(String message) {
    }

    /**
     * An implementation that overrides onError without calling onFailure never gets onFailure.
     */
    default void onError(String message) {
        onFailure(message);
    }
}
