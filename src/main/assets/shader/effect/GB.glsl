precision mediump float;

// Game Boy look: four shades of green and faint moving scan lines.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

void main() {
    vec4 color = texture2D(inputImageTexture, st);
    float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    lum = clamp(lum + 0.03 * sin(st.y * 600.0 + iTime * 8.0), 0.0, 1.0);
    float level = floor(lum * 3.999);
    vec3 c;
    if (level < 1.0) {
        c = vec3(0.06, 0.22, 0.06);
    } else if (level < 2.0) {
        c = vec3(0.19, 0.38, 0.19);
    } else if (level < 3.0) {
        c = vec3(0.55, 0.67, 0.06);
    } else {
        c = vec3(0.61, 0.74, 0.06);
    }
    gl_FragColor = vec4(c, color.a);
}
