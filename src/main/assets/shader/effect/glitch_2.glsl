precision mediump float;

// Glitch from time alone: random horizontal bands jump sideways and split their colours.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    float t = floor(iTime * 10.0);
    float band = floor(st.y * 16.0);
    float h = hash(vec2(band, t));
    float on = step(0.75, h);
    float shift = on * (hash(vec2(t, band + 7.0)) - 0.5) * 0.15;
    vec2 uv = vec2(fract(st.x + shift), st.y);
    float split = on * 0.015;
    float r = texture2D(inputImageTexture, uv + vec2(split, 0.0)).r;
    vec4 g = texture2D(inputImageTexture, uv);
    float b = texture2D(inputImageTexture, uv - vec2(split, 0.0)).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
