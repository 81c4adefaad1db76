precision mediump float;

// Vibrance: saturation change weighted towards muted colours.
// intensity 0..2, 1 leaves the picture unchanged.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float intensity;

void main() {
    vec4 color = texture2D(inputImageTexture, st);
    float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float mx = max(color.r, max(color.g, color.b));
    float mn = min(color.r, min(color.g, color.b));
    float amount = (intensity - 1.0) * (1.0 - (mx - mn));
    vec3 c = mix(vec3(lum), color.rgb, 1.0 + amount);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);
}
