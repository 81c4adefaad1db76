precision mediump float;

// Square cells inside the mask, with a thin darker line between cells.
// size is the output size in pixels; (0, 0) falls back to 40 cells across.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform sampler2D mosaicAreaMaskTexture;
uniform vec2 size;

void main() {
    vec2 res = (size.x >= 1.0 && size.y >= 1.0) ? size : vec2(640.0, 640.0);
    float cellPx = max(8.0, floor(min(res.x, res.y) / 40.0));
    vec2 px = st * res;
    vec2 centre = (floor(px / cellPx) + 0.5) * cellPx / res;
    vec4 cellColor = texture2D(inputImageTexture, centre);
    vec2 f = fract(px / cellPx) * cellPx;
    float line = (f.x < 1.0 || f.y < 1.0) ? 0.85 : 1.0;
    cellColor.rgb *= line;
    vec4 base = texture2D(inputImageTexture, st);
    float mask = texture2D(mosaicAreaMaskTexture, st).a;
    gl_FragColor = mix(base, cellColor, mask);
}
