precision mediump float;

// A pink glow that pulses over time, strongest away from the centre line.
// iResolution gives the aspect ratio; (0, 0) is taken as square.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform float iTime;
uniform vec2 iResolution;

void main() {
    vec4 color = texture2D(inputImageTexture, st);
    float aspect = iResolution.y > 0.0 ? iResolution.x / iResolution.y : 1.0;
    vec2 p = (st - 0.5) * vec2(aspect, 1.0);
    float cheeks = smoothstep(0.45, 0.1, abs(length(p * vec2(1.0, 1.6)) - 0.25));
    float pulse = 0.25 + 0.15 * sin(iTime * 4.0);
    vec3 pink = vec3(1.0, 0.45, 0.6);
    gl_FragColor = vec4(mix(color.rgb, pink, cheeks * pulse), color.a);
}
