package io.callback24.Others;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;

/**
 * The socket to the server. WSApiClientService subclasses it with its four callbacks. A wss URI is
 * upgraded to TLS by the library with the default trust store.
 */
public abstract class WSApiClient extends WebSocketClient {
    public WSApiClient(URI serverUri) {
        super(serverUri);
    }
}
