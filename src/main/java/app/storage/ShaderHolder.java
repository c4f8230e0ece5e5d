package app.storage;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderHolder {
    private static ShaderProgram shader;

    /**
     * Later calls do nothing once the shader has been released and nulled.
     */
    public static void disposeShader() {
        if (shader != null) {
            shader.dispose();
            shader = null;
        }
    }
}
