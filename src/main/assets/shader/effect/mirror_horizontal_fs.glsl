precision mediump float;

// Left/right mirror: the side left of the line x = pos shows the picture up to x = offset,
// the right side shows the same strip mirrored. pos = offset = 0.5 mirrors the left half.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float pos;
uniform float offset;

void main() {
    float d = abs(st.x - pos);
    float x = clamp(offset - d, 0.0, 1.0);
    gl_FragColor = texture2D(inputImageTexture, vec2(x, st.y));
}
