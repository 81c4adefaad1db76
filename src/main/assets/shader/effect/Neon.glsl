precision mediump float;

// Neon: edges glow in a colour that cycles through the hues over time.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

const float STEP = 1.0 / 512.0;

float lum(vec2 uv) {
    return dot(texture2D(inputImageTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

vec3 hue(float h) {
    vec3 k = abs(fract(vec3(h) + vec3(0.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0) - 1.0;
    return clamp(k, 0.0, 1.0);
}

void main() {
    float dx = lum(st + vec2(STEP, 0.0)) - lum(st - vec2(STEP, 0.0));
    float dy = lum(st + vec2(0.0, STEP)) - lum(st - vec2(0.0, STEP));
    float edge = clamp(length(vec2(dx, dy)) * 6.0, 0.0, 1.0);
    vec4 color = texture2D(inputImageTexture, st);
    vec3 glow = hue(fract(iTime * 0.25 + st.x * 0.5 + st.y * 0.25));
    gl_FragColor = vec4(color.rgb * 0.15 + glow * edge, color.a);
}
