precision mediump float;

// Glitch: rows shift sideways by amounts read from the noise texture, with a colour split.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform sampler2D noiseTexture;
uniform float iTime;

void main() {
    float t = floor(iTime * 12.0) / 12.0;
    vec4 n = texture2D(noiseTexture, vec2(fract(st.y * 0.37 + t * 0.71), fract(t * 1.3)));
    float shift = step(0.6, n.g) * (n.r - 0.5) * 0.12;
    vec2 uv = vec2(fract(st.x + shift), st.y);
    float split = 0.008 * n.b;
    float r = texture2D(inputImageTexture, uv + vec2(split, 0.0)).r;
    vec4 g = texture2D(inputImageTexture, uv);
    float b = texture2D(inputImageTexture, uv - vec2(split, 0.0)).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
