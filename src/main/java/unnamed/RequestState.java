/*
 * Declares the contract for a network request's state. Builder-style setters add headers, a tag
 * and a body, and getters report the request's progress, status, timing and outcome. Nested
 * interfaces cover a handle for controlling a running request, result and lifecycle callbacks, and
 * a code source.
 */
package unnamed;

public interface RequestState {

    /**
     * A handle exposes control over a request (pause, resume, cancel and retry) and gives a way
     * back to its owning state through getParent.
     */
    interface RequestHandle {
        RequestState getParent();

        Object getResult();

        Response.Body getResponseBody();

        boolean isSecured();

        boolean isReady();

        int getSize();

        void pause();

        void resume();

        void cancel();

        void retry();

        boolean isDone();

        boolean supportsFlag(int flag);
    }

    /**
     * Receives the whole state object once a result is available, not only the payload.
     */
    interface ResultListener {
        void onResult(RequestState state);
    }

    /**
     * The start, error and finish hooks take no arguments, so any details must be read from the
     * request state.
     */
    interface ActionCallback {
        void onStart();
        void onError();
        void onFinish();
    }

    interface CodeProvider {
        int getValue();
    }

    /**
     * The with-methods return RequestState so calls can be chained.
     */
    RequestState withHeader(String key, String value);

    RequestState withTag(String tag);

    RequestState withBody(RequestBody body);

    public int getCode();

    public int getErrorCode();

    String getUrl();

    String getContentType();

    String getMethod();

    RequestBody getBody();

    int getStatus();

    String getMessage();

    int getProgress();

    int getTotal();

    int getAttempts();

    int getRetryCount();

    boolean isCached();

    boolean isClosed();

    boolean isRunning();

    boolean isPaused();

    boolean isCancelled();

    boolean isAborted();

    boolean isSuccessful();

    Throwable getError();

    long getStartTime();

    long getEndTime();

    Object getPayload();

    byte getFlags();

    int getPriority();

    CodeProvider getCodeProvider();

}
