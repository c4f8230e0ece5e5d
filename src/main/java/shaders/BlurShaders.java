/*
 * Compiles the horizontal and vertical blur programs from one vertex source and a fragment
 * template that differ only in the axis vector. Each factory call builds a new ShaderProgram that
 * the caller owns and has to dispose.
 */
package shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The two passes of a five-tap Gaussian blur for SpriteBatch drawing. uBlurBufferSize is the
 * texture-space step between taps. The batch colour is not applied: BlurGroup draws its passes
 * with whatever colour the last child it drew left on the batch.
 */
public final class BlurShaders {
    /**
     * The attribute names are written out literally, so they must match the names the batch binds:
     * a_position, a_color and a_texCoord0. Alpha is scaled by 255/254 as in the batch's default
     * shader.
     */
    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = a_color;\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = a_texCoord0;\n"
            + "  gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    /**
     * Taps sit at 0, ±1 and ±2 offsets along axis. The weights are 0.4026 + 2·0.2442 + 2·0.0545 =
     * 1.0, so a uniform area keeps its colour, while a single bright texel spreads over five
     * texels.
     */
    private static String fragment(String axis) {
        return "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
                + "varying vec4 v_color;\n"
                + "varying vec2 v_texCoords;\n"
                + "uniform sampler2D u_texture;\n"
                + "uniform float uBlurBufferSize;\n"
                + "void main() {\n"
                + "  vec2 offset = " + axis + " * uBlurBufferSize;\n"
                + "  vec4 sum = texture2D(u_texture, v_texCoords) * 0.4026;\n"
                + "  sum += texture2D(u_texture, v_texCoords - offset) * 0.2442;\n"
                + "  sum += texture2D(u_texture, v_texCoords + offset) * 0.2442;\n"
                + "  sum += texture2D(u_texture, v_texCoords - 2.0 * offset) * 0.0545;\n"
                + "  sum += texture2D(u_texture, v_texCoords + 2.0 * offset) * 0.0545;\n"
                + "  gl_FragColor = sum;\n"
                + "}\n";
    }

    /**
     * The class offers only static factories and is never instantiated.
     */
    private BlurShaders() {
    }

    /**
     * Every call compiles a fresh program. If compiling or linking fails, it throws an
     * IllegalStateException with the GL log instead of returning an unusable program.
     */
    private static ShaderProgram compile(String axis) {
        ShaderProgram program = new ShaderProgram(VERTEX, fragment(axis));
        if (!program.isCompiled()) {
            throw new IllegalStateException("Blur shader: " + program.getLog());
        }
        return program;
    }

    public static ShaderProgram horizontal() {
        return compile("vec2(1.0, 0.0)");
    }

    public static ShaderProgram vertical() {
        return compile("vec2(0.0, 1.0)");
    }
}
