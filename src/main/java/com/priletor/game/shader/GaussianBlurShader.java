/*
 * Builds the x and y passes of a separable blur on the shared vertex stage. Each pass takes five
 * samples along one axis, so applying one pass after the other blurs in both directions.
 */
package com.priletor.game.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The two passes of a Gaussian blur: one along x, one along y. uBlurBufferSize is the step
 * between samples in texture coordinates.
 */
public class GaussianBlurShader {

    /**
     * step is GLSL source for the axis vector and is spliced into the shader text. The weights are
     * 0.2270 + 2·0.3162 + 2·0.0703 ≈ 1.0, so a flat-coloured area keeps its colour, and the result
     * is then multiplied by the batch tint.
     */
    private static String fragment(String step) {
        return BlackWhiteShader.HEADER
                + "uniform float uBlurBufferSize;\n"
                + "void main() {\n"
                + "    vec2 s = " + step + " * uBlurBufferSize;\n"
                + "    vec4 sum = texture2D(u_texture, v_texCoords) * 0.2270270270;\n"
                + "    sum += texture2D(u_texture, v_texCoords + s * 1.3846153846) * 0.3162162162;\n"
                + "    sum += texture2D(u_texture, v_texCoords - s * 1.3846153846) * 0.3162162162;\n"
                + "    sum += texture2D(u_texture, v_texCoords + s * 3.2307692308) * 0.0702702703;\n"
                + "    sum += texture2D(u_texture, v_texCoords - s * 3.2307692308) * 0.0702702703;\n"
                + "    gl_FragColor = v_color * sum;\n"
                + "}\n";
    }

    public static ShaderProgram createXBlurShader() {
        return BlackWhiteShader.compile(BlackWhiteShader.VERTEX, fragment("vec2(1.0, 0.0)"));
    }

    public static ShaderProgram createYBlurShader() {
        return BlackWhiteShader.compile(BlackWhiteShader.VERTEX, fragment("vec2(0.0, 1.0)"));
    }
}
