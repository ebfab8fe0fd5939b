/*
 * Stand-in for the native emulator library "emulator": the real one emulates an arcade board,
 * a device that is not rebuilt here. This plain JNI library only gives spacepainting's two
 * native methods a picture: each fills the 224x240 bitmap it is given with a colour taken from
 * the time it is given, through the Bitmap's own eraseColor, so the frame changes with time.
 */
#include <jni.h>

static void paint(JNIEnv *env, jobject bitmap, jlong time) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID erase = (*env)->GetMethodID(env, cls, "eraseColor", "(I)V");
    (*env)->CallVoidMethod(env, bitmap, erase, (jint) (0xFF000000 | ((time / 16) * 0x030507 & 0xFFFFFF)));
}

JNIEXPORT void JNICALL Java_com_news_lrescue_spacepainting_renderPlasma(JNIEnv *env, jclass cls, jobject bitmap, jlong time) {
    paint(env, bitmap, time);
}

JNIEXPORT void JNICALL Java_com_news_lrescue_spacepainting_bucle(JNIEnv *env, jclass cls, jobject bitmap, jlong time) {
    paint(env, bitmap, time);
}
