package com.priletor.game.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Batch shaders that sweep a slanted band of light across what they draw, driven by u_time.
 */
public class FlowLightShader {

    /**
     * The band crosses the texture once per 2 units of u_time and brightens only opaque pixels.
     */
    private static final String FLOW_LIGHT = BlackWhiteShader.HEADER
            + "uniform float u_time;\n"
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "    float pos = mod(u_time, 2.0) * 1.5 - 0.5;\n"
            + "    float d = abs(v_texCoords.x + v_texCoords.y * 0.5 - pos);\n"
            + "    float light = max(0.0, 1.0 - d / 0.12) * 0.6;\n"
            + "    gl_FragColor = vec4(c.rgb + light * c.a, c.a);\n"
            + "}\n";

    /**
     * uTexture is the drawn content; the light shows only where uDiffuseTexture is opaque. u_time
     * runs from -1 to 1 across the picture.
     */
    private static final String LOW_FLOW_LIGHT = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform sampler2D uDiffuseTexture;\n"
            + "uniform float u_time;\n"
            + "void main() {\n"
            + "    vec4 c = v_color * texture2D(uTexture, v_texCoords);\n"
            + "    float mask = texture2D(uDiffuseTexture, v_texCoords).a;\n"
            + "    float d = abs(v_texCoords.x + v_texCoords.y * 0.5 - 0.75 - u_time);\n"
            + "    float light = max(0.0, 1.0 - d / 0.12) * 0.5 * mask;\n"
            + "    gl_FragColor = vec4(c.rgb + light * c.a, c.a);\n"
            + "}\n";

    public static ShaderProgram createFLowLightShader() {
        return BlackWhiteShader.compile(BlackWhiteShader.VERTEX, FLOW_LIGHT);
    }

    public static ShaderProgram createLowFlowLightShader() {
        return BlackWhiteShader.compile(BlackWhiteShader.VERTEX, LOW_FLOW_LIGHT);
    }
}
