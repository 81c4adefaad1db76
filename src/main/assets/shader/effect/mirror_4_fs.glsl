precision mediump float;

// 2 x 2 tiles, each mirrored against its neighbours.
varying vec2 st;
uniform sampler2D inputImageTexture;

void main() {
    vec2 t = st * 2.0;
    vec2 f = fract(t);
    vec2 odd = mod(floor(t), 2.0);
    vec2 uv = mix(f, 1.0 - f, odd);
    gl_FragColor = texture2D(inputImageTexture, uv);
}
