/*
 * b_2 calls these in order: c, then d and b(true) or f for the body, then a, b(false) and e.
 */
package p5;

import java.net.ProtocolException;

import l5.a0_2;
import l5.x_2;
import l5.z_2;

import okio.Sink;

import r5.n_2;

public interface c_2 {

    Sink f(x_2 request, long contentLength);


    void c(x_2 request) throws r5.a_2;

    void d();

    void a();

    z_2.a_2 b(boolean expectContinue) throws n_2, ProtocolException;

    a0_2 e(z_2 response);


    void cancel();
}
