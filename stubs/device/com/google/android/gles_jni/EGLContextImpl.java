/*
 * Stand-in for the phone's EGL context (test class path only): android-all's one makes a GL
 * object whose class reaches native code as it loads. EGL10.EGL_NO_CONTEXT is one of these.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
