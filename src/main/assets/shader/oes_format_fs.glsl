#extension GL_OES_EGL_image_external : require
precision mediump float;

// Copies the decoder's external (OES) frame into an ordinary 2D texture.
varying vec2 st;
uniform samplerExternalOES inputImageTexture;

void main() {
    gl_FragColor = texture2D(inputImageTexture, st);
}
