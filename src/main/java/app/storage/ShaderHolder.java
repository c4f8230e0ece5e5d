/*
 * Builds and owns one grey-scale ShaderProgram for sprite batches, held in a static field.
 * createShader disposes any previous program before making a new one, and disposeShader frees it.
 */
package app.storage;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderHolder {
    private static ShaderProgram shader;

    /**
     * Compiles the grey-scale sprite shader (the batch's colour times the texel's luminance) and
     * keeps it until disposeShader.
     */
    public static ShaderProgram createShader() {
        // The attribute and uniform names match SpriteBatch's default shader, so a batch can use
        // this program directly.
        String vertex = "attribute vec4 a_position;\nattribute vec4 a_color;\nattribute vec2 a_texCoord0;\n"
                + "uniform mat4 u_projTrans;\nvarying vec4 v_color;\nvarying vec2 v_texCoords;\n"
                + "void main() {\n  v_color = a_color;\n  v_texCoords = a_texCoord0;\n"
                + "  gl_Position = u_projTrans * a_position;\n}\n";
        String fragment = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
                + "varying vec4 v_color;\nvarying vec2 v_texCoords;\nuniform sampler2D u_texture;\n"
                + "void main() {\n  vec4 c = texture2D(u_texture, v_texCoords);\n"
                + "  float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = v_color * vec4(grey, grey, grey, c.a);\n}\n";
        // The old program is disposed first. If the new one fails to compile, it still stays in
        // the field, so a later disposeShader frees it.
        disposeShader();
        shader = new ShaderProgram(vertex, fragment);
        if (!shader.isCompiled()) {
            throw new IllegalStateException("Grey shader: " + shader.getLog());
        }
        return shader;
    }

    public static void disposeShader() {
        if (shader != null) {
            shader.dispose();
            shader = null;
        }
    }
}
