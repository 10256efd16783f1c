/*
 * Stand-in for the gsws_keys native library that Interface.RestAdapter loads. The real library
 * holds the maker's server address and key, which are not part of this project. This one hands
 * back this machine's settings, so that every run points at the attendance server stand-in:
 * the base URL from the Java system property gsws.url (else the environment variable GSWS_URL)
 * and the key from gsws.key (else GSWS_KEY).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get_property = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jobject value = (*env)->CallStaticObjectMethod(env, system, get_property,
            (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        return (jstring) value;
    }
    const char *from_environment = getenv(variable);
    return from_environment != NULL ? (*env)->NewStringUTF(env, from_environment) : NULL;
}

JNIEXPORT jstring JNICALL Java_Interface_RestAdapter_getPRODURL(JNIEnv *env, jclass type) {
    return setting(env, "gsws.url", "GSWS_URL");
}

JNIEXPORT jstring JNICALL Java_Interface_RestAdapter_getSessionKey(JNIEnv *env, jclass type) {
    return setting(env, "gsws.key", "GSWS_KEY");
}
