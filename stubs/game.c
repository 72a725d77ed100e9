/* Stand-in for the game's native library: it implements the shims' native methods and writes one
 * android.util.Log line (tag "NativeGame") for each call it receives, with its arguments. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring text, const char *rest) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
    char line[512];
    snprintf(line, sizeof line, "%s%s%s)", call, chars, rest);
    if (text) (*env)->ReleaseStringUTFChars(env, text, chars);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "NativeGame"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_drarovex_GooglePlayServices_GIDSignInShim_nativeDidSignInForUser(
        JNIEnv *env, jobject self, jobject account, jobject status) {
    char rest[32] = ", null";
    jstring email = NULL;
    if (account) {
        jmethodID get = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, account), "getEmail", "()Ljava/lang/String;");
        email = (*env)->CallObjectMethod(env, account, get);
    }
    if (status) {
        jmethodID code = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, status), "getStatusCode", "()I");
        snprintf(rest, sizeof rest, ", %d", (*env)->CallIntMethod(env, status, code));
    }
    report(env, "nativeDidSignInForUser(", email, rest);
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsFinish(JNIEnv *env, jobject self, jstring id, jint state) {
    char rest[32];
    snprintf(rest, sizeof rest, ", %d", state);
    report(env, "onUnityAdsFinish(", id, rest);
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsError(JNIEnv *env, jobject self, jint error, jstring message) {
    char call[48];
    snprintf(call, sizeof call, "onUnityAdsError(%d, ", error);
    report(env, call, message, "");
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsPlacementStateChanged(
        JNIEnv *env, jobject self, jstring id, jint oldState, jint newState) {
    char rest[32];
    snprintf(rest, sizeof rest, ", %d, %d", oldState, newState);
    report(env, "onUnityAdsPlacementStateChanged(", id, rest);
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsClick(JNIEnv *env, jobject self, jstring id) {
    report(env, "onUnityAdsClick(", id, "");
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsReady(JNIEnv *env, jobject self, jstring id) {
    report(env, "onUnityAdsReady(", id, "");
}

JNIEXPORT void JNICALL Java_com_drarovex_UnityAdsShim_onUnityAdsStart(JNIEnv *env, jobject self, jstring id) {
    report(env, "onUnityAdsStart(", id, "");
}
