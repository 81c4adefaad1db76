precision mediump float;

// Chromatic aberration: red and blue drift apart and back over time (iTime in seconds).
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

void main() {
    vec2 offset = vec2(0.012 * (0.5 + 0.5 * sin(iTime * 6.0)), 0.004 * sin(iTime * 3.0));
    float r = texture2D(inputImageTexture, st + offset).r;
    vec4 g = texture2D(inputImageTexture, st);
    float b = texture2D(inputImageTexture, st - offset).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
