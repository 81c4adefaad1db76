precision mediump float;

// Block pixelation inside the mask: each cell takes the colour at its centre.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform sampler2D mosaicAreaMaskTexture;

const float CELLS = 48.0;

void main() {
    vec2 cell = (floor(st * CELLS) + 0.5) / CELLS;
    vec4 base = texture2D(inputImageTexture, st);
    vec4 pixel = texture2D(inputImageTexture, cell);
    float mask = texture2D(mosaicAreaMaskTexture, st).a;
    gl_FragColor = mix(base, pixel, mask);
}
