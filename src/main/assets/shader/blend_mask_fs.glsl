precision mediump float;

// The second image where the mask is opaque, the first where it is transparent.
varying vec2 st;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D mosaicAreaMaskTexture;

void main() {
    vec4 base = texture2D(inputImageTexture, st);
    vec4 over = texture2D(inputImageTexture2, st);
    float mask = texture2D(mosaicAreaMaskTexture, st).a;
    gl_FragColor = mix(base, over, mask);
}
