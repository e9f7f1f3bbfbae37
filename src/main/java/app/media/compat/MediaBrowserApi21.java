package app.media.compat;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * Helpers around MediaBrowser for <code>API 21</code> and above.
 */
@RequiresApi(21)
public class MediaBrowserApi21 {

    /**
     * Helpers around MediaItem for <code>API 21</code>.
     */
    public static class MediaItemApi21 {

        /**
         * Returns the description of the media.
         */
        public static Object getDescription(Object item) {
            // Passing anything other than a MediaBrowser.MediaItem throws ClassCastException. The
            // returned MediaDescription is typed as Object and fits the MediaDescriptionApi21
            // getters.
            return ((MediaBrowser.MediaItem) item).getDescription();
        }

        /**
         * Returns flags of the item.
         */
        public static int getFlags(Object item) {
            return ((MediaBrowser.MediaItem) item).getFlags();
        }
    }

    /**
     * Receives the results of a subscription.
     */
    public interface SubscriptionListener {
        /**
         * When called through SubscriptionCallbackWrapper, the list holds MediaBrowser.MediaItem
         * objects.
         */
        void onChildrenLoaded(@NonNull String parentId, List<?> list);

        void onError(@NonNull String id);
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionSuspended();

        void onConnectionFailed();
    }

    /**
     * Returns new instance of MediaBrowser for <code>API 21</code>.
     *
     * @param comp      The component name of the media browser service.
     * @param conn      The connection callback.
     * @param rootHints Optional root hints Bundle, as specified by the media browser service.
     */
    public static Object createBrowser(Context context, ComponentName comp, Object conn, Bundle rootHints) {
        // conn must be the object returned by createConnectionCallback, or this cast throws
        // ClassCastException.
        return new MediaBrowser(context, comp, (MediaBrowser.ConnectionCallback) conn, rootHints);
    }

    /**
     * Initiates a connection to media browser service.
     */
    public static void connectBrowser(Object browser) {
        ((MediaBrowser) browser).connect();
    }

    /**
     * Disconnects the media browser service.
     */
    public static void disconnectBrowser(Object browser) {
        ((MediaBrowser) browser).disconnect();
    }

    /**
     * Returns optional extras sent by the service.
     */
    public static Bundle getBrowserExtras(Object browser) {
        // MediaBrowser throws IllegalStateException here if the browser is not connected.
        return ((MediaBrowser) browser).getExtras();
    }

    /**
     * Returns the media session token corresponding to the media browser service.
     */
    public static Object getSessionToken(Object browser) {
        // Like the extras, the token is only available while connected; otherwise MediaBrowser
        // throws IllegalStateException.
        return ((MediaBrowser) browser).getSessionToken();
    }

    /**
     * Create connection callback listener for <code>API 21</code>.
     */
    public static Object createConnectionCallback(ConnectionListener listener) {
        // The result is the conn argument that createBrowser expects.
        return new ConnectionCallbackWrapper<>(listener);
    }

    /**
     * Create subscription callback listener for <code>API 21</code>.
     */
    public static Object createSubscriptionCallback(SubscriptionListener listener) {
        return new SubscriptionCallbackWrapper<>(listener);
    }

    /**
     * Forwards onChildrenLoaded and onError of a subscription to a
     * SubscriptionListener. For <code>API 21</code>.
     */
    static class SubscriptionCallbackWrapper<T extends SubscriptionListener> extends MediaBrowser.SubscriptionCallback {
        /**
         * Each wrapper is bound to one listener for its whole life.
         */
        public final T object;

        public SubscriptionCallbackWrapper(T subscription) {
            object = subscription;
        }

        @Override
        public void onChildrenLoaded(@NonNull String parentId, List<MediaBrowser.MediaItem> children) {
            // The children list is passed on unchanged, only widened to List<?>.
            object.onChildrenLoaded(parentId, children);
        }

        @Override
        public void onError(@NonNull String id) {
            object.onError(id);
        }
    }

    /**
     * Forwards onConnected, onConnectionSuspended and onConnectionFailed
     * to a ConnectionListener. For <code>API 21</code>.
     */
    static class ConnectionCallbackWrapper<T extends ConnectionListener>
            extends MediaBrowser.ConnectionCallback {
        public final T object;

        public ConnectionCallbackWrapper(T connection) {
            object = connection;
        }

        @Override
        public void onConnected() {
            object.onConnected();
        }

        @Override
        public void onConnectionSuspended() {
            object.onConnectionSuspended();
        }

        @Override
        public void onConnectionFailed() {
            object.onConnectionFailed();
        }
    }
}
