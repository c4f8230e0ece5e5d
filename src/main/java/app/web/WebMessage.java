/*
 * Holds one web message, either a string (type 0) or a byte array (type 1), plus optional ports,
 * with the type fixed when it is built.
 */
package app.web;

public class WebMessage {
    private final byte[] data;
    private final WebMessagePortCompat[] ports;
    private final String text;
    private final int type;

    /**
     * Throws when the accessor's type differs from the stored one: getText on a byte message
     * reports "ArrayBuffer expected, but got String".
     */
    private void checkType(int requested) {
        int expected = this.type;
        if (requested != expected) {
            throw new IllegalStateException("Wrong data accessor type detected. " + typeName(expected) + " expected, but got " + typeName(requested));
        }
    }

    private String typeName(int typeCode) {
        if (typeCode == 0) {
            return "String";
        } else if (typeCode != 1) {
            return "Unknown";
        } else {
            return "ArrayBuffer";
        }
    }

    public String getText() {
        checkType(0);
        return this.text;
    }

    public WebMessagePortCompat[] getPorts() {
        return this.ports;
    }

    public WebMessage(String str, WebMessagePortCompat[] ports) {
        this.text = str;
        this.data = null;
        this.ports = ports;
        this.type = 0;
    }

    public WebMessage(byte[] bytes, WebMessagePortCompat[] ports) {
        // throw null raises a NullPointerException, so byte messages reject null while the string
        // constructor accepts it.
        if (bytes == null) {
            throw null;
        }
        this.data = bytes;
        this.text = null;
        this.ports = ports;
        this.type = 1;
    }
}
