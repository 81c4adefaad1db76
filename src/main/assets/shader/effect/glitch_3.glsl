precision mediump float;

// Block glitch: 16-pixel blocks (size is the output in pixels) move by offsets read from the
// noise texture, changing a few times a second. size (0, 0) is taken as 640 x 640.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform sampler2D noiseTexture;
uniform float iTime;
uniform vec2 size;

void main() {
    vec2 res = (size.x >= 1.0 && size.y >= 1.0) ? size : vec2(640.0, 640.0);
    vec2 blocks = res / 16.0;
    vec2 block = floor(st * blocks) / blocks;
    float t = floor(iTime * 8.0);
    vec4 n = texture2D(noiseTexture, fract(block * 0.5 + vec2(t * 0.13, t * 0.29)));
    float on = step(0.7, n.a * n.g);
    vec2 uv = fract(st + on * (n.rb - 0.5) * 0.1);
    vec4 color = texture2D(inputImageTexture, uv);
    float r = texture2D(inputImageTexture, fract(uv + vec2(on * 0.01, 0.0))).r;
    gl_FragColor = vec4(r, color.gba);
}
