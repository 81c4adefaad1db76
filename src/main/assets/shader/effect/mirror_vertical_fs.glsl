precision mediump float;

// Top/bottom mirror: the side below the line y = pos shows the picture up to y = offset,
// the other side shows the same strip mirrored. pos = offset = 0.5 mirrors one half.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float pos;
uniform float offset;

void main() {
    float d = abs(st.y - pos);
    float y = clamp(offset - d, 0.0, 1.0);
    gl_FragColor = texture2D(inputImageTexture, vec2(st.x, y));
}
