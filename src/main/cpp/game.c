#include <jni.h>

/*
 * MainActivity.unzip: hands the packed game script on only while the app's signing certificate
 * holds (Sign.verifyMD5); otherwise an empty array, so no script runs.
 */
JNIEXPORT jbyteArray JNICALL
Java_garsaro_sanguos2_MainActivity_unzip(JNIEnv *env, jobject thiz, jbyteArray data, jobject activity) {
    jclass sign = (*env)->FindClass(env, "garsaro/sanguos2/Sign");
    jmethodID verify = (*env)->GetStaticMethodID(env, sign, "verifyMD5", "(Landroid/app/Activity;)Ljava/lang/Boolean;");
    jobject valid = (*env)->CallStaticObjectMethod(env, sign, verify, activity);
    jclass booleanClass = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID booleanValue = (*env)->GetMethodID(env, booleanClass, "booleanValue", "()Z");
    if (valid == NULL || !(*env)->CallBooleanMethod(env, valid, booleanValue)) {
        return (*env)->NewByteArray(env, 0);
    }
    return data;
}
