precision mediump float;

// 3 x 3 tiles, each mirrored against its neighbours (the centre tile is upright).
varying vec2 st;
uniform sampler2D inputImageTexture;

void main() {
    vec2 t = st * 3.0;
    vec2 f = fract(t);
    vec2 odd = mod(floor(t), 2.0);
    vec2 uv = mix(1.0 - f, f, odd);
    gl_FragColor = texture2D(inputImageTexture, uv);
}
