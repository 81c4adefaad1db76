precision mediump float;

// Dizzy: the picture sways around the centre and leaves a ghost behind.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

vec2 rotate(vec2 p, float a) {
    float s = sin(a);
    float c = cos(a);
    return vec2(c * p.x - s * p.y, s * p.x + c * p.y);
}

void main() {
    float angle = 0.06 * sin(iTime * 2.5);
    float zoom = 1.0 - 0.03 * (0.5 + 0.5 * sin(iTime * 1.7));
    vec2 p = st - 0.5;
    vec2 uv1 = rotate(p, angle) * zoom + 0.5;
    vec2 uv2 = rotate(p, -angle) / zoom + 0.5;
    vec4 a = texture2D(inputImageTexture, clamp(uv1, 0.0, 1.0));
    vec4 b = texture2D(inputImageTexture, clamp(uv2, 0.0, 1.0));
    gl_FragColor = mix(a, b, 0.4);
}
