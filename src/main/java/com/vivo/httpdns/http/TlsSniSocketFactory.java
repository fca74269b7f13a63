package com.vivo.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * For an HTTPS connection made to a resolved IP: the TLS handshake names the real host (SNI), taken
 * from the connection's Host header, so the server presents that host's certificate.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {

    private final HttpsURLConnection connection;
    /**
     * Only the layered createSocket adds SNI. Every other overload goes straight to this default
     * factory.
     */
    private final SSLSocketFactory base = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return base.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket plain, String host, int port, boolean autoClose) throws IOException {
        // When the URL holds an IP, the Host header carries the real host name. Without the
        // header, the host passed in is used.
        String peerHost = connection.getRequestProperty("Host");
        if (peerHost == null || peerHost.isEmpty()) {
            peerHost = host;
        }
        // Only the plain socket's address is kept, and a fresh TLS socket is opened to it on the
        // same port.
        InetAddress address = plain.getInetAddress();
        // The plain socket is closed only when autoClose asks for it, as the layering contract
        // requires.
        if (autoClose) {
            plain.close();
        }
        return named((SSLSocket) base.createSocket(address, port), peerHost);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return base.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return base.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return base.createSocket(address, port, localAddress, localPort);
    }

    private static Socket named(SSLSocket socket, String peerHost) throws IOException {
        SSLParameters parameters = socket.getSSLParameters();
        try {
            parameters.setServerNames(Collections.singletonList(new SNIHostName(peerHost)));
            socket.setSSLParameters(parameters);
        } catch (IllegalArgumentException notAHostName) {
            // an IP literal is sent without a server name
        }
        // The handshake starts here, so TLS failures surface from createSocket rather than from
        // the first read or write.
        socket.startHandshake();
        return socket;
    }
}
