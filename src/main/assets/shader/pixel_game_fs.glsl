precision mediump float;

// 8-bit look: large pixels and four levels per colour channel.
// iResolution is the output size in pixels; (0, 0) falls back to 64 pixels across.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform vec2 iResolution;

void main() {
    vec2 res = (iResolution.x >= 1.0 && iResolution.y >= 1.0) ? iResolution : vec2(640.0, 640.0);
    float blockPx = max(4.0, floor(min(res.x, res.y) / (64.0 + 64.0 * iTime)));
    vec2 uv = (floor(st * res / blockPx) + 0.5) * blockPx / res;
    vec3 c = texture2D(inputImageTexture, uv).rgb;
    c = floor(c * 3.0 + 0.5) / 3.0;
    gl_FragColor = vec4(c, 1.0);
}
