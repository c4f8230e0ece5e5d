/*
 * Builds a libGDX batch ShaderProgram that draws textured geometry in grey with its alpha kept. It
 * also holds the vertex source, the fragment preamble and the compile check that the flow-light
 * and Gaussian blur shaders reuse.
 */
package com.priletor.game.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Batch shader that draws in grey: each pixel's brightness, keeping its alpha.
 */
public class BlackWhiteShader {

    /**
     * Passes the tint and the first texture coordinate through unchanged, and projects the
     * position with u_projTrans. Alpha is scaled by 255/254, so a tint alpha of 254/255 reaches
     * exactly 1.0.
     */
    static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "    v_color.a = v_color.a * (255.0/254.0);\n"
            + "    v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "    gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n";

    /**
     * The precision line is declared only under GL ES, where fragment shaders need a default float
     * precision. The varying names must match those written by VERTEX.
     */
    static final String HEADER = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n";

    /**
     * The weights add up to 1, so pure white stays 1.0 and pure red gives 0.299.
     */
    private static final String FRAGMENT = HEADER
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(grey, grey, grey, c.a);\n"
            + "}\n";

    public static ShaderProgram createShader() {
        return compile(VERTEX, FRAGMENT);
    }

    /**
     * Callers get either a compiled program or an IllegalArgumentException that carries the GL
     * log.
     */
    static ShaderProgram compile(String vertex, String fragment) {
        ShaderProgram shader = new ShaderProgram(vertex, fragment);
        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
        }
        return shader;
    }
}
