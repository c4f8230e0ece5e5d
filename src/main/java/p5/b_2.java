/*
 * Sends one request through the codec taken from the chain and builds its response. It stamps send
 * and receive times and handles an Expect: 100-continue header before the body is written. A
 * status 100 leads to one more read. It then picks the response body by the web-socket flag, calls
 * streamAllocation.j() on Connection: close and rejects 204 or 205 with a positive length. Any
 * Throwable is rethrown unchanged.
 */
package p5;

import java.io.IOException;
import java.net.ProtocolException;

import l5.s_2;
import l5.x_2;
import l5.z_2;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class b_2 implements s_2 {
    /**
     * Set from the constructor's forWebSocket flag and read only at the 101 check.
     */
    private final boolean a;

    public b_2(boolean forWebSocket) {
        this.a = forWebSocket;
    }

    @Override
    public z_2 a(s_2.a_2 chain) {
        try {
            c_2 httpCodec = ((g_2) chain).i();
            o5.g_2 streamAllocation = ((g_2) chain).k();
            o5.c_2 connection = (o5.c_2) ((g_2) chain).g();
            x_2 request = ((g_2) chain).e();

            long sentRequestMillis = System.currentTimeMillis();

            ((g_2) chain).h().o(((g_2) chain).f());
            httpCodec.c(request);
            ((g_2) chain).h().n(((g_2) chain).f(), request);

            z_2.a_2 responseBuilder = null;
            if (f_2.a(request.f()) && request.a() != null) {
                if ("100-continue".equalsIgnoreCase(request.c("Expect"))) {
                    httpCodec.d();
                    ((g_2) chain).h().s(((g_2) chain).f());
                    // A non-null builder here means the body is not written; in that case
                    // streamAllocation.j() is called when connection.n() is false.
                    responseBuilder = httpCodec.b(true);
                }

                if (responseBuilder == null) {
                    ((g_2) chain).h().m(((g_2) chain).f());
                    long contentLength = request.a().a();
                    // The body is written through a_2 so that its byte count b can be reported
                    // after close.
                    b_2.a_2 requestBodyOut =
                            new b_2.a_2(httpCodec.f(request, contentLength));
                    BufferedSink bufferedRequestBody = Okio.buffer(requestBodyOut);
                    request.a().f(bufferedRequestBody);
                    bufferedRequestBody.close();
                    ((g_2) chain).h().l(((g_2) chain).f(), requestBodyOut.b);
                } else if (!connection.n()) {
                    streamAllocation.j();
                }
            }

            httpCodec.a();

            if (responseBuilder == null) {
                ((g_2) chain).h().s(((g_2) chain).f());
                responseBuilder = httpCodec.b(false);
            }

            z_2 response = responseBuilder
                    .p(request)
                    .h(streamAllocation.d().k())
                    .q(sentRequestMillis)
                    .o(System.currentTimeMillis())
                    .c();

            int code = response.e();
            // When the first status is 100, one more read via b(false) replaces it.
            if (code == 100) {

                response = httpCodec.b(false)
                        .p(request)
                        .h(streamAllocation.d().k())
                        .q(sentRequestMillis)
                        .o(System.currentTimeMillis())
                        .c();

                code = response.e();
            }

            ((g_2) chain).h().r(((g_2) chain).f(), response);

            // In web-socket mode a 101 response gets the shared m5.c_2.c body instead of the
            // codec's.
            if (a && code == 101) {

                response = response.u()
                        .b(m5.c_2.c)
                        .c();
            } else {
                response = response.u()
                        .b(httpCodec.e(response))
                        .c();
            }

            if ("close".equalsIgnoreCase(response.N().c("Connection"))
                    || "close".equalsIgnoreCase(response.j("Connection"))) {
                streamAllocation.j();
            }

            // 204 and 205 must carry no body, so a positive length throws.
            if ((code == 204 || code == 205) && response.c().d() > 0) {
                throw new ProtocolException(
                        "HTTP " + code + " had non-zero Content-Length: " + response.c().d());
            }

            return response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast compiles and
        // the caught Throwable passes through unwrapped.
        throw (T) thrown;
    }

    static final class a_2 extends ForwardingSink {
        long b;

        a_2(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Adds byteCount only after the delegate accepts the write, so b totals the bytes
            // written so far.
            b += byteCount;
        }
    }
}
