/*
 * Walks an ordered list of TlsSpec entries to configure an SSLSocket, remembering its position so
 * each later selection resumes after the spec used last. selectConnectionSpec takes the first
 * compatible spec at or after nextSpecIndex, advances the index, records whether any later spec is
 * still compatible, and applies the chosen spec through TlsSupport.instance together with the
 * fallback flag. shouldRetry is called after a failed attempt; it turns on fallback for later
 * selections and decides whether another selectConnectionSpec call is worthwhile.
 */
package connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import tls.TlsSpec;
import tlsinternal.TlsSupport;

public final class ConnectionSpecSelector {
    /**
     * Raw list whose entries are cast to TlsSpec on use; list order is the order in which specs
     * are tried.
     */
    private final List connectionSpecs;
    /**
     * Position where the next selection starts scanning; it starts at 0 and only ever moves
     * forward.
     */
    private int nextSpecIndex;
    /**
     * Set by the first shouldRetry call, then passed to applySpec and shown in the failure message
     * on every later selection.
     */
    private boolean isFallback;
    /**
     * Written by selectConnectionSpec and read by shouldRetry; true when some spec after the
     * chosen one also suits the socket.
     */
    private boolean tlsCompatible;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.nextSpecIndex = 0;
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Because this runs after nextSpecIndex has moved past the chosen spec, it checks only the
     * remaining ones; with three specs and index 0 chosen, it checks indexes 1 and 2.
     */
    private boolean hasCompatibleSpec(SSLSocket sslSocket) {
        for (int i = this.nextSpecIndex; i < this.connectionSpecs.size(); ++i) {
            if (((TlsSpec)this.connectionSpecs.get(i)).isCompatible(sslSocket)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: with specs [A, B, C] where only B and C suit the socket, this returns B, sets
     * nextSpecIndex to 2 and sets tlsCompatible to true because C still fits.
     */
    public TlsSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        TlsSpec connectionSpec = null;
        int i = this.nextSpecIndex;
        for (int size = this.connectionSpecs.size(); i < size; ++i) {
            connectionSpec = (TlsSpec)this.connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                this.nextSpecIndex = i + 1;
                break;
            }
            // Cleared so that a loop ending without a match leaves null and reaches the exception
            // below.
            connectionSpec = null;
        }
        if (connectionSpec == null) {
            // Thrown for an empty list or when no remaining spec fits; nextSpecIndex is left
            // unchanged in that case.
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        // Must follow the index update so the scan excludes the spec being returned.
        this.tlsCompatible = this.hasCompatibleSpec(sslSocket);
        TlsSupport.instance.applySpec(connectionSpec, sslSocket, this.isFallback);
        return connectionSpec;
    }

    public boolean shouldRetry(IOException ex) {
        this.isFallback = true;
        // Retry only when a later compatible spec exists and the failure is an SSL-level error;
        // protocol and interrupted errors, handshakes rejected by a certificate check, and
        // unverified peers all return false, and the flag is set even then.
        return this.tlsCompatible &&
                !(ex instanceof ProtocolException) &&
                !(ex instanceof InterruptedIOException) &&
                ((!(ex instanceof SSLHandshakeException) ||
                        !(ex.getCause() instanceof CertificateException)) && (!(ex instanceof SSLPeerUnverifiedException) &&
                ((ex instanceof SSLHandshakeException) || (ex instanceof SSLProtocolException) || (ex instanceof SSLException))));
    }
}
