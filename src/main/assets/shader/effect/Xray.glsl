precision mediump float;

// X-ray: inverted brightness in a cold blue, with a slow bright scan line.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;

void main() {
    vec4 color = texture2D(inputImageTexture, st);
    float inv = 1.0 - dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float scan = smoothstep(0.04, 0.0, abs(st.y - fract(iTime * 0.3)));
    vec3 c = vec3(0.55, 0.8, 1.0) * inv + vec3(0.1, 0.2, 0.3) * scan;
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
