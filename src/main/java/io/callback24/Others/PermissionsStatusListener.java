/*
 * Callback base with empty defaults; callers override only the result they need.
 */
package io.callback24.Others;

public class PermissionsStatusListener {
    void onWebsocketStatusResult(boolean isWebsocket_open) {

    }

    ;

    void onLastStatusResult(String lastStatus) {

    }

    ;
}
